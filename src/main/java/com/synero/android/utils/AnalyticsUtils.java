/*
 * Sends analytics events through a Tracker that it obtains from the stored context by reflection,
 * calling a public no-argument getTracker method each time an event is sent. setContext must run
 * on the instance from getInstance before trackEvent, which reads that instance directly. When no
 * tracker comes back, the event is dropped with a warning.
 */
package com.synero.android.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Method;

public class AnalyticsUtils {

    private static AnalyticsUtils _instance = null;
    /**
     * Static, so every instance shares this one context.
     */
    private static Context _context;

    public static AnalyticsUtils getInstance() {
        if (null == _instance) {
            _instance = new AnalyticsUtils();
        }
        return _instance;
    }

    public void setContext(Context context) {
        _context = context;
    }

    public static void trackEvent(String category, String action, String label, int value) {

        Tracker appTracker = _instance.getAppTracker();

        if (null != appTracker) {
            appTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(value)
                    .build());
        } else {
            Log.w("TRACKING", "No tracker --> Can't track now");
        }
    }

    public Tracker getAppTracker() {
        Class<?> c = _context.getClass();
        try {
            final Method method = c.getMethod("getTracker");

            // Any result that is not a Tracker, null included, falls through to the null return.
            Object o = method.invoke(_context);

            if (o instanceof Tracker) {
                return (Tracker) o;
            }

            Log.i("AnalyticsUtils", "Call method GET TRACKER successfully!");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
