/*
 * An Application subclass whose startup does nothing beyond the framework's own onCreate.
 */
package com.dratevan.android.msales.logcat;

import android.app.Application;

public class ALogcatApplication extends Application {

    private static final boolean DEBUG = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
