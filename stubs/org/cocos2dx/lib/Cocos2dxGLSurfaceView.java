// Stand-in for the cocos2d-x engine's game view: there is no renderer and no GL thread, so it
// keeps the events queued for the engine and the keys handed to it, where a test can see them.
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public final List<Runnable> queuedEvents = new ArrayList<Runnable>();
    public final List<Integer> keysDown = new ArrayList<Integer>();

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(20, 60, 110));
    }

    @Override
    public void queueEvent(Runnable r) {
        queuedEvents.add(r);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed, whereas the engine's view passes keys it ignores to
        // GLSurfaceView.
        keysDown.add(keyCode);
        return true;
    }
}
