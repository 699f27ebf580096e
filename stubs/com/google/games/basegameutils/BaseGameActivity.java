// Stand-in for the Play Games sample's BaseGameActivity: an engine activity that makes its
// GameHelper in onCreate and hears the sign-in results as its listener.
package com.google.games.basegameutils;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseGameActivity extends Cocos2dxActivity implements GameHelper.GameHelperListener {

    private GameHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new GameHelper(this, this);
    }

    public GameHelper getGameHelper() {
        return mHelper;
    }
}
