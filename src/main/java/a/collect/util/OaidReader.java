/*
 * Fetches the OAID on a new thread named "oaid" and passes whatever JLibrary.getOAID returns to
 * the supplied callback. handleResult is a separate static step that stores a result in
 * CollectManager only when it is non-empty.
 */
package a.collect.util;

import a.collect.CollectManager;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

/**
 * Reads the device's OAID through the device-id SDK off the main thread and hands it to the
 * callback.
 */
public class OaidReader {
    public interface Callback {
        void onResult(String result);
    }

    private final Callback callback;

    public OaidReader(Callback callback) {
        this.callback = callback;
    }

    public void start(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The callback runs on this background thread, so any UI work inside it needs its
                // own hand-off to the main thread.
                callback.onResult(JLibrary.getOAID(context));
            }
        }, "oaid").start();
    }

    public static void handleResult(String result) {
        // Null and empty results are dropped, so CollectManager.setOaid is never called with them.
        if (result != null && !result.isEmpty()) {
            CollectManager.setOaid(result);
        }
    }
}
