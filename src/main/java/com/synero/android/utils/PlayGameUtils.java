/*
 * Routes leaderboard, achievement, score and sign-in requests through the GameHelper of one stored
 * BaseGameActivity. setBaseGameActivity must run before these static calls, since each one fetches
 * the activity and its helper on the calling thread and then posts the real work to the UI thread.
 * Screens that need a signed-in player start user sign-in when there is none, while score and
 * achievement submissions are simply skipped. Sign-out is also reported to native code through the
 * activity's GL thread.
 */
package com.synero.android.utils;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.games.basegameutils.BaseGameActivity;
import com.google.games.basegameutils.GameHelper;

public class PlayGameUtils {
            
    /**
     * Created on first use by sharedInstance; it carries only the activity reference.
     */
    protected static PlayGameUtils sInstance = null;
    public final static String DEBUG_TAG = "PlayGameUtils";

    /**
     * Null until setBaseGameActivity runs; the helpers below (except resetAchievements)
     * dereference it, so calling them earlier throws NullPointerException.
     */
    private BaseGameActivity mBaseGameActivity = null;
    
    public BaseGameActivity getBaseGameActivity() {
        return mBaseGameActivity;
    }

    public void setBaseGameActivity(BaseGameActivity baseGameActivity) {
        mBaseGameActivity = baseGameActivity;
    }
    
    public static PlayGameUtils sharedInstance()
    {
        if (sInstance == null)
        {
            sInstance = new PlayGameUtils();
        }

        return sInstance;
    }
    
    /**
     * Shows the all-leaderboards screen when signed in and starts sign-in otherwise. The sign-in
     * state is checked when the runnable runs on the UI thread, not when the call is made.
     */
    public static void showAllLeaderboards() {
        final BaseGameActivity instance = PlayGameUtils.sharedInstance().getBaseGameActivity();
        final GameHelper gameHelper = instance.getGameHelper();
    	instance.runOnUiThread(new Runnable() {
    		
            @Override
            public void run() {
                if (gameHelper.isSignedIn()) {
                	Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient());
                	// Request code 0 is used for every screen this class opens.
                	instance.startActivityForResult(intent,0);
                }
                else {
                    gameHelper.beginUserInitiatedSignIn();
                }
            }
        });
    }
    
    public static void showAchievements() {
        final BaseGameActivity instance = PlayGameUtils.sharedInstance().getBaseGameActivity();
        final GameHelper gameHelper = instance.getGameHelper();
    	instance.runOnUiThread(new Runnable() {
    		
            @Override
            public void run() {
                if (gameHelper.isSignedIn()) {
                	Intent intent = Games.Achievements.getAchievementsIntent(gameHelper.getApiClient());
                    instance.startActivityForResult(intent,0);
                }
                else {
                    gameHelper.beginUserInitiatedSignIn();
                }
            }
        });
    }
    
    /**
     * Opens one leaderboard by its id, with the same sign-in fallback as the other screens.
     */
    public static void showLeaderBoard(final String leaderboardId) {
        Log.d(DEBUG_TAG, "showLeaderBoard " + leaderboardId);

        final BaseGameActivity instance = PlayGameUtils.sharedInstance().getBaseGameActivity();
        final GameHelper gameHelper = instance.getGameHelper();
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gameHelper.isSignedIn()) {
                    Intent intent = Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(),
                            leaderboardId);
                    instance.startActivityForResult(intent, 0);
                } else {
                    gameHelper.beginUserInitiatedSignIn();
                }
            }
        });
    }
    
    /**
     * Submits only if the player is signed in when the runnable runs; a score sent while signed
     * out is not kept for later.
     */
    public static void submitScore(final int score, final String leaderboardId) {
        Log.d(DEBUG_TAG, "submitHighScore " + score + " " + leaderboardId);

        final BaseGameActivity instance = PlayGameUtils.sharedInstance().getBaseGameActivity();
        final GameHelper gameHelper = instance.getGameHelper();

        instance.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                if (gameHelper.isSignedIn()) {
                    Games.Leaderboards.submitScore(gameHelper.getApiClient(), leaderboardId, score);
                }
            }
        });
    }
    
    public static void unlockAchievement(final String achievementId) {
        Log.d(DEBUG_TAG, "unlockAchievement " + achievementId);
        
        final BaseGameActivity instance = PlayGameUtils.sharedInstance().getBaseGameActivity();  
        final GameHelper gameHelper = instance.getGameHelper();
        
        instance.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                if (gameHelper.isSignedIn()) {
                    Games.Achievements.unlockImmediate(gameHelper.getApiClient(), achievementId);
                }
            }
        });
    }
    
    /**
     * percentComplete 99 does nothing, while 100 or more unlocks exactly as the one-argument
     * overload does.
     */
    public static void unlockAchievement(final String achievementId, final int percentComplete) {
        Log.d(DEBUG_TAG, "unlockAchievement " + achievementId);

        // No stepped achievements for now
        if(percentComplete >= 100) {
            final BaseGameActivity instance = PlayGameUtils.sharedInstance().getBaseGameActivity();  
            final GameHelper gameHelper = instance.getGameHelper();
            
            instance.runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    if (gameHelper.isSignedIn()) {
                        Games.Achievements.unlockImmediate(gameHelper.getApiClient(), achievementId);
                    }
                }
            });    
        }
    }
    
    public static void resetAchievements() {
    }
    
    public static boolean isAvailable() {
        // Any status other than SUCCESS, such as a missing or outdated services install, yields
        // false.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(PlayGameUtils.sharedInstance().getBaseGameActivity())== ConnectionResult.SUCCESS)
            return true;
        else
            return false;
    }
    
    /**
     * Reads the helper's state directly on the calling thread, unlike the calls that post to the
     * UI thread.
     */
    public static boolean isSignedIn() {
        BaseGameActivity instance = PlayGameUtils.sharedInstance().getBaseGameActivity();
        final GameHelper gameHelper = instance.getGameHelper();
        return gameHelper.isSignedIn();
    }

    /**
     * Always starts the interactive sign-in flow, posted to the UI thread.
     */
    public static void signIn() {
        BaseGameActivity instance = PlayGameUtils.sharedInstance().getBaseGameActivity();
        final GameHelper gameHelper = instance.getGameHelper();

        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameHelper.beginUserInitiatedSignIn();
            }
        });
    }

    public static void signOut() {
        BaseGameActivity instance = PlayGameUtils.sharedInstance().getBaseGameActivity();
        final GameHelper gameHelper = instance.getGameHelper();

        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameHelper.signOut();

            }
        });

        // The native callback is queued with runOnGLThread while the helper sign-out goes to the
        // UI thread, so the two run on separate queues.
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnSignedOut();
            }
        });

    }

    /**
     * Declared native, so JNI must resolve them from a loaded library; calling one before that
     * throws UnsatisfiedLinkError.
     */
    public static native boolean nativeIsAutoSignIn();
    public static native void nativeOnSignedIn(int value);
    public static native void nativeOnSignedOut();
    public static native void nativeOnScoreReported(int score);
}
