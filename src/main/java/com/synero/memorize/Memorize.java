/*
 * Hosts the game as a Play Games activity that, on creation, registers itself with the shared
 * utility singletons, installs the partner config, adds a banner ad to the inherited frame layout
 * and preloads an interstitial. Those singletons call showInterstitialAd and getTracker by
 * reflection, so both must stay public under these names. Full-screen flags are reapplied on
 * start, resume and focus changes, and back is routed to the game's GL view.
 */
package com.synero.memorize;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.games.basegameutils.BaseGameActivity;
import com.synero.android.utils.ActivityUtils;
import com.synero.android.utils.AnalyticsUtils;
import com.synero.android.utils.PlayGameUtils;
import com.synero.platform.R;

public class Memorize extends BaseGameActivity {

	/**
	 * Loaded once in onCreate; showInterstitialAd assumes onCreate has already run, since the
	 * field is null before then.
	 */
	private InterstitialAd mInterstitialAd;
	private Tracker mTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Each utility singleton receives this activity, and Partner.initialize installs the
		// shared config, before any ad is built.
		super.onCreate(savedInstanceState);
		PlayGameUtils.sharedInstance().setBaseGameActivity(this);
		ActivityUtils.sharedInstance().setActivity(this);
		AnalyticsUtils.getInstance().setContext(this);
		Partner.initialize();

		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		mFrameLayout.addView(adView, new FrameLayout.LayoutParams(AdSize.BANNER.getWidthInPixels(this),
				AdSize.BANNER.getHeightInPixels(this)));
		adView.loadAd(new AdRequest.Builder().build());
		ActivityUtils.sharedInstance().setBannerView(adView);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Called by ActivityUtils.showInterstitialAd through reflection.
	 */
	public void showInterstitialAd() {
		mInterstitialAd.show();
	}

	/**
	 * Called by AnalyticsUtils through reflection; the tracker is made on the first call.
	 */
	public synchronized Tracker getTracker() {
		// Because the method is synchronized, concurrent first calls still create only one
		// tracker.
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
		}
		return mTracker;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		fixFullScreen();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		fixFullScreen();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		fixFullScreen();
	}

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }
    
    /**
     * Returns the inverse of BuildConfig.DEBUG; with DEBUG false as built, this returns true.
     */
    public static boolean isRelease() {
       if (BuildConfig.DEBUG) {
           return false;
       } else {
           return true;
       }
    }

    @Override
    public void onBackPressed(){
        // Uses the first GLSurfaceView child; super.onBackPressed is never called, so back does
        // not finish the activity and is instead passed to that view as an ACTION_UP back event.
        GLSurfaceView gameView = null;
        for (int i = 0; i < mFrameLayout.getChildCount(); i++) {
            if (mFrameLayout.getChildAt(i) instanceof GLSurfaceView) {
                gameView = (GLSurfaceView) mFrameLayout.getChildAt(i);
                break;
            }                        
        }
        if (null != gameView) {
            gameView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }
    
    
    public void fixFullScreen() {
    	// Below Honeycomb nothing is set; before KitKat only fullscreen and hidden navigation are
    	// requested, while KitKat and later add stable layout and sticky immersive mode.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
    				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    		} else {
    			View decorView = getWindow().getDecorView();
    			int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                    | View.SYSTEM_UI_FLAG_FULLSCREEN
	                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    	| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    			decorView.setSystemUiVisibility(uiOptions);
    		}
    	}
    }
}
