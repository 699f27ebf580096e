/*
 * Exercises PlayGameUtils against a launched Memorize, with Play services present only when a test
 * installs their package. Signing in is synchronous here. Leaderboard and achievement screens sign
 * in first instead of opening while signed out. Scores and unlocks land in the game helper's API
 * client only once signed in, and the tests read them back from there.
 */
package com.synero.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.gms.common.api.GoogleApiClient;
import com.synero.memorize.Memorize;
import com.synero.memorize.MemorizeTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlayGameUtilsTest {

    private Memorize memorize;
    private ShadowActivity shadow;

    @Before
    public void start() {
        memorize = MemorizeTest.launch();
        shadow = shadowOf(memorize);
    }

    /**
     * GooglePlayServicesUtil reports SUCCESS only once this package is known to the package
     * manager, so every test starts without Play services.
     */
    private void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(memorize.getPackageManager()).installPackage(playServices);
    }

    /**
     * The client exists before sign-in, so the scores test can read it while still signed out.
     */
    private GoogleApiClient service() {
        return memorize.getGameHelper().getApiClient();
    }

    @Test
    public void availableOnlyWithPlayServices() {
        assertFalse(PlayGameUtils.isAvailable());

        installPlayServices();

        assertTrue(PlayGameUtils.isAvailable());
    }

    @Test
    public void signInAndOut() {
        PlayGameUtils.signIn();
        // Without Play services the sign-in does not happen and no error is raised.
        assertFalse(PlayGameUtils.isSignedIn());

        installPlayServices();
        PlayGameUtils.signIn();
        assertTrue(PlayGameUtils.isSignedIn());

        PlayGameUtils.signOut();
        assertFalse(PlayGameUtils.isSignedIn());
        // Exactly one event is queued on the game view after the sign-in and the sign-out.
        assertEquals(1, MemorizeTest.gameView(memorize).queuedEvents.size());
    }

    @Test
    public void screensBeginSignInFirst() {
        installPlayServices();

        // The first call while signed out only signs in and opens nothing; the second call, now
        // signed in, opens the screen.
        PlayGameUtils.showAllLeaderboards();
        assertTrue(PlayGameUtils.isSignedIn());
        assertNull(shadow.getNextStartedActivity());

        PlayGameUtils.showAllLeaderboards();
        Intent all = shadow.getNextStartedActivity();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", all.getAction());
        assertFalse(all.hasExtra("com.google.android.gms.games.LEADERBOARD_ID"));

        PlayGameUtils.showLeaderBoard("best_time");
        assertEquals("best_time", shadow.getNextStartedActivity().getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));

        PlayGameUtils.showAchievements();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void leaderboardAndAchievementScreensBeginSignInToo() {
        installPlayServices();
        PlayGameUtils.showLeaderBoard("best_time");
        assertTrue(PlayGameUtils.isSignedIn());

        PlayGameUtils.signOut();
        PlayGameUtils.showAchievements();
        assertTrue(PlayGameUtils.isSignedIn());
        // getNextStartedActivity returns the oldest unread intent, so null here shows that neither
        // the leaderboard call nor the achievements call opened a screen.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void scoresAndUnlocksReachTheServiceOnlyWhenSignedIn() {
        PlayGameUtils.submitScore(120, "best_time");
        PlayGameUtils.unlockAchievement("first_win");
        assertTrue(service().submittedScores.isEmpty());
        assertTrue(service().unlockedAchievements.isEmpty());

        installPlayServices();
        PlayGameUtils.signIn();
        PlayGameUtils.submitScore(120, "best_time");
        PlayGameUtils.unlockAchievement("first_win");
        // The two-argument form unlocks at 100 but not at 99, while the one-argument form unlocks
        // at once.
        PlayGameUtils.unlockAchievement("all_levels", 99);
        PlayGameUtils.unlockAchievement("perfect", 100);

        assertEquals(Map.of("best_time", 120L), service().submittedScores);
        assertEquals(Set.of("first_win", "perfect"), service().unlockedAchievements);
    }
}
