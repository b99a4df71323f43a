/*
 * Stores the application context statically in onCreate so that context() can return it from
 * anywhere; it returns null before then.
 */
package com.privirio.floatingcloudsdk.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    static Context _context;

    public static Context context() {
        return _context;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        _context = getApplicationContext();
    }
}
