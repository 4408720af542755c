/*
 * Non-instantiable holder for a static logging entry point that receives a throwable, an arbitrary
 * object and an Android context.
 */
package com.dratevan.msales.loggger;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppLogger {
    /**
     * to prevent someone from creating an instance of the class
     */
    private AppLogger(){}
    
    public static void addLogger(Throwable ex, Object o, Context context) throws PackageManager.NameNotFoundException{
    }
}
