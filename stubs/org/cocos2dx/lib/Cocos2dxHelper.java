// Stand-in for the Cocos2d-x engine's Cocos2dxHelper (outside code): there is no GL thread, so a
// task runs at once on the calling thread.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    /**
     * Cocos2d-x queues it instead.
     */
    public static void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
