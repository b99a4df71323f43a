// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (outside code): a plain Activity with no GL
// surface. runOnGLThread runs the task at once on the calling thread, in place of the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        Cocos2dxHelper.runOnGLThread(runnable);
    }
}
