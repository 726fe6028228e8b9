/*
 * A started-only service stub; onBind returns null, so no client can bind to it.
 */
package com.altedor.lockscreeniphone.ilockscreen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GetNotificationListener  extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
