/*
 * Process-wide singleton that starts and stops LockScreenService. The first getInstance call fixes
 * the stored context, and later calls return the same object and ignore their argument. Starting
 * always initialises SharedPreferencesUtil first. Stopping goes through the running service's own
 * instance when there is one, and through the stored context otherwise.
 */
package com.altedor.lockscreeniphone.ilockscreen.ultils;

import android.content.Context;
import android.content.Intent;

import com.altedor.lockscreeniphone.ilockscreen.service.LockScreenService;

public class LockscreenController {


    private Context mContext = null;
    private static LockscreenController mLockscreenInstance = null;

    private LockscreenController() {
        mContext = null;
    }

    private LockscreenController(Context context) {
        mContext = context;
    }

    /**
     * If the first call passes null, the instance keeps a null context for the rest of the
     * process, because it is never replaced.
     */
    public static LockscreenController getInstance(Context context) {
        if (mLockscreenInstance == null) {
            if (context != null)
                mLockscreenInstance = new LockscreenController(context);
            else
                mLockscreenInstance = new LockscreenController();
        }
        return mLockscreenInstance;
    }



    public void startLockscreenService() {
        SharedPreferencesUtil.init(mContext);
        Intent startLockscreenIntent = new Intent(mContext,
                LockScreenService.class);
        mContext.startService(startLockscreenIntent);
    }

    public void stopLockscreenService() {
        // When the service reports an instance, the service stops itself and then runs its own
        // onFinish. Otherwise, the stop request goes through the stored context.
        if (LockScreenService.getInstance() != null) {
            Intent stopLockscreenIntent = new Intent(mContext,
                    LockScreenService.class);
            LockScreenService.getInstance().stopService(stopLockscreenIntent);
            LockScreenService.getInstance().onFinish();
        } else {

            Intent stopLockscreenIntent = new Intent(mContext,
                    LockScreenService.class);
            mContext.stopService(stopLockscreenIntent);
        }
    }
}
