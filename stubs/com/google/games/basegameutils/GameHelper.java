// Stand-in for the Play Games sign-in helper. No sign-in service is reached: sign-in fails
// when the Play services check says they are missing, else it succeeds at once.
package com.google.games.basegameutils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private final Context mContext;
    private final GameHelperListener mListener;
    private final GoogleApiClient mApiClient = new GoogleApiClient();
    private boolean mSignedIn = false;

    public GameHelper(Context context, GameHelperListener listener) {
        mContext = context;
        mListener = listener;
    }

    public boolean isSignedIn() {
        return mSignedIn;
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public void beginUserInitiatedSignIn() {
        // The API client is never connected, and no resolution screen appears as in the real
        // helper.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) != ConnectionResult.SUCCESS) {
            mListener.onSignInFailed();
            return;
        }
        mSignedIn = true;
        mListener.onSignInSucceeded();
    }

    /**
     * The real helper also disconnects its API client here.
     */
    public void signOut() {
        mSignedIn = false;
    }
}
