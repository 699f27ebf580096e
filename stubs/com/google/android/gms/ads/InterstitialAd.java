// Stand-in for the ads library's interstitial: no ad service is reached; show() puts a plain
// full-screen placeholder with the word "Ad" on screen once an ad is loaded, closed with back.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {

    private final Context mContext;
    private boolean mLoaded = false;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The ad counts as loaded at once here, whereas the library loads it asynchronously over the
     * network.
     */
    public void loadAd(AdRequest request) {
        mLoaded = true;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        TextView placeholder = new TextView(mContext);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(120, 30, 140));
        placeholder.setTextColor(Color.WHITE);
        placeholder.setText("Ad");
        Dialog dialog = new Dialog(mContext, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(placeholder);
        dialog.show();
    }
}
