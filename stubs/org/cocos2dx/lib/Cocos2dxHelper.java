package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos2d-x engine's helper. The engine's GL thread is the main Looper here.
 */
public class Cocos2dxHelper {

    /** Queues the runnable for the GL thread; it runs after its caller returns. */
    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
