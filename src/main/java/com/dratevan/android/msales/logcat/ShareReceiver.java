/*
 * A broadcast handler that passes the intent's extras to this package's Intent helper and acquires
 * Lock. It then starts ShareService to carry out the share request.
 */
package com.dratevan.android.msales.logcat;

import android.content.BroadcastReceiver;
import android.content.Context;

public class ShareReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, android.content.Intent intent) {

        // Intent here is this package's helper, not android.content.Intent
        Intent.handleExtras(context, intent);

        Lock.acquire(context);

        android.content.Intent svcInten = new android.content.Intent(context, ShareService.class);
        context.startService(svcInten);
    }
}
