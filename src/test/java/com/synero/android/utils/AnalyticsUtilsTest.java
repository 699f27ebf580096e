/*
 * Checks that AnalyticsUtils.trackEvent sends one event hit through the launched activity's
 * tracker and, when no tracker is available, logs a warning instead.
 */
package com.synero.android.utils;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.synero.memorize.Memorize;
import com.synero.memorize.MemorizeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUtilsTest {

    @Test
    public void eventGoesThroughTheActivitysTracker() {
        Memorize memorize = MemorizeTest.launch();

        AnalyticsUtils.trackEvent("game", "finished", "level 3", 42);

        // The value 42 arrives as the string "42", because the event builder stores it that way
        // under &ev.
        assertEquals(List.of(Map.of("&t", "event", "&ec", "game", "&ea", "finished", "&el", "level 3", "&ev", "42")),
                memorize.getTracker().sentHits);
    }

    @Test
    public void eventIsDroppedWithoutATracker() {
        // The plain application replaces whatever context an earlier test left in the shared
        // instance, and it offers no tracker.
        AnalyticsUtils.getInstance().setContext(RuntimeEnvironment.getApplication());

        AnalyticsUtils.trackEvent("game", "finished", "level 3", 42);

        ShadowLog.LogItem warning = ShadowLog.getLogsForTag("TRACKING").get(0);
        assertEquals(Log.WARN, warning.type);
        assertEquals("No tracker --> Can't track now", warning.msg);
    }
}
