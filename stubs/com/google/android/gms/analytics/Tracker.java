// Stand-in for Google Analytics' Tracker: no hit leaves the device; each is logged and kept in
// sentHits, where a test can read it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

    public final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();
    private final String mTrackingId;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        Log.i("Tracker", mTrackingId + " " + params);
        sentHits.add(params);
    }
}
