/*
 * Lazily builds one shared instance that holds the KeyguardManager of the first context passed to
 * getInstance.
 */
package com.altedor.lockscreeniphone.ilockscreen.ultils;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Reads the state of the system's own keyguard.
 */
public class LockscreenUtil {

    private static LockscreenUtil mLockscreenUtil;
    private KeyguardManager mKeyguardManager;

    private LockscreenUtil(Context context) {
        mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public static LockscreenUtil getInstance(Context context) {
        // Later calls return the instance built from the first context and ignore their own
        // context argument.
        if (mLockscreenUtil == null) {
            mLockscreenUtil = new LockscreenUtil(context);
        }
        return mLockscreenUtil;
    }

    /**
     * True while the standard keyguard is showing.
     */
    public boolean isStandardKeyguardState() {
        // A missing keyguard service reads as not locked.
        return mKeyguardManager != null && mKeyguardManager.isKeyguardLocked();
    }
}
