package com.dratevan.android.msales.logcat;

import android.content.Context;
import android.os.PowerManager;

/**
 * A partial wake lock that keeps the device awake from a receiver until its service has saved or
 * shared the log. Each acquire is matched by one release.
 */
public class Lock {

	private static PowerManager.WakeLock wakeLock;

	public static synchronized void acquire(Context context) {
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "msales:logcat");
		}
		wakeLock.acquire();
	}

	public static synchronized void release() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
