/*
 * An IntentService that saves the log through LogSaver on its worker thread, then releases the
 * Lock that SaveReceiver acquired.
 */
package com.dratevan.android.msales.logcat;

import android.app.IntentService;

public class SaveService extends IntentService {

    public SaveService() {
        super("saveService");
    }

    @Override
    protected void onHandleIntent(android.content.Intent intent) {

        LogSaver saver = new LogSaver(this);
        saver.save();

        // The release comes after save returns, so the lock covers the whole save.
        Lock.release();
    }
}
