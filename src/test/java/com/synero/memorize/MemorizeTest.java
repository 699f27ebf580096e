/*
 * Launches Memorize as the launcher would and checks its startup wiring: the shared helper
 * instances point at it, the partner config is set, the immersive system UI flags come back after
 * resume and focus, and back goes to the game view. launch, frame and gameView also give the other
 * test classes a started activity and the engine's views.
 */
package com.synero.memorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synero.android.utils.ActivityUtils;
import com.synero.android.utils.AnalyticsUtils;
import com.synero.android.utils.PlayGameUtils;
import com.synero.variant.BasePartnerConfig;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemorizeTest {

    /**
     * The full-screen immersive flags Memorize is expected to set on its decor view. They are
     * compared as one exact value, so an extra or missing flag fails.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    public static Memorize launch() {
        // The launcher query checks the manifest first: the package's first launcher activity must
        // be Memorize. The activity is then built with that same intent and taken through setup to
        // the resumed state.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.synero.memorize");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertEquals(Memorize.class.getName(), found.get(0).activityInfo.name);
        return Robolectric.buildActivity(Memorize.class, launcher).setup().get();
    }

    /** The engine's mFrameLayout, the content that Memorize shows. */
    public static FrameLayout frame(Memorize memorize) {
        return (FrameLayout) ((ViewGroup) memorize.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static Cocos2dxGLSurfaceView gameView(Memorize memorize) {
        // The game view is the frame's first child; ActivityUtilsTest takes the banner as its
        // second.
        return (Cocos2dxGLSurfaceView) frame(memorize).getChildAt(0);
    }

    @Test
    public void startsFromTheLauncherAndWiresTheHelpers() {
        Memorize memorize = launch();

        assertTrue(gameView(memorize).isShown());
        // These helpers hold static instances, so each launch points them at the newest activity.
        assertSame(memorize, PlayGameUtils.sharedInstance().getBaseGameActivity());
        assertSame(memorize, ActivityUtils.sharedInstance().getActivity());
        assertSame(memorize.getTracker(), AnalyticsUtils.getInstance().getAppTracker());
    }

    @Test
    public void thePartnerConfigIsSetAtStart() {
        launch();

        BasePartnerConfig config = BasePartnerConfig.getSharedPartnerConfig();
        assertTrue(config instanceof Partner);
        assertEquals("GAMESTUDIO", config.getName());
        assertEquals("6158", config.getSMS1k());
        assertEquals("HOT SM CR LVL", config.getSMSActivationContent());
        assertTrue(config.shouldDisplayAds() && config.isFree() && !config.shouldUseSMS());
        assertEquals("http://moregames.example", config.getMoreGamesLink());
    }

    @Test
    public void fullScreenFlagsComeBackOnResumeAndFocus() {
        ActivityController<Memorize> controller = Robolectric.buildActivity(Memorize.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        // This activity is built without the launcher intent. The flags are checked straight after
        // setup, then cleared and expected back after a pause and resume, and again after focus
        // returns.
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

        decor.setSystemUiVisibility(0);
        controller.pause().resume();
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());

        decor.setSystemUiVisibility(0);
        controller.get().onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility());
    }

    @Test
    public void backKeyGoesToTheGameView() {
        Memorize memorize = launch();

        // onBackPressed forwards back to the game view, which records it as KEYCODE_BACK being
        // pressed.
        memorize.onBackPressed();

        assertEquals(List.of(KeyEvent.KEYCODE_BACK), gameView(memorize).keysDown);
    }

    @Test
    public void isReleaseIsTheOppositeOfDebug() {
        assertEquals(!BuildConfig.DEBUG, Memorize.isRelease());
    }
}
