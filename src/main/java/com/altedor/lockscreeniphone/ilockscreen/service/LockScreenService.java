/*
 * Runs in the background to replace the system lock when the "ISLOCK" preference is true. onCreate
 * publishes the static instance, loads the preference, and if it is set, creates a
 * LockScreenIntentReceiver, obtains a KeyguardLock, disables the standard keyguard and registers
 * the receiver for screen and boot actions. onFinish unregisters the receiver and clears the
 * static handle but leaves the keyguard disabled. onDestroy unregisters the receiver if it is
 * still present and re-enables the keyguard. START_STICKY makes a restarted service run onCreate
 * again, which re-reads the preference.
 */
package com.altedor.lockscreeniphone.ilockscreen.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;

public class LockScreenService extends Service {
    private KeyguardManager mKeyManager = null;
    private KeyguardManager.KeyguardLock mKeyLock = null;
    private BroadcastReceiver mLockscreenReceiver;
    /**
     * Snapshot of the "ISLOCK" preference taken once in onCreate. Later preference changes are not
     * seen until the service is created again.
     */
    private boolean ISLOCK = false;
    private SharedPreferences sharedPreferences = null;

    /**
     * Static handle returned by getInstance. onCreate sets it and onFinish clears it.
     */
    public static LockScreenService mLockScreenService = null;

    public static LockScreenService getInstance() {
        return mLockScreenService;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * true registers mLockscreenReceiver for the four actions. false unregisters it and nulls it,
     * so a repeat call is harmless.
     */
    private void checkStateScreen(boolean isStartRecever) {
        if (isStartRecever) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_BOOT_COMPLETED);
            filter.addAction("android.intent.action.QUICKBOOT_POWERON");
            registerReceiver(mLockscreenReceiver, filter);
        } else {
            // Guards the case where onCreate ran with ISLOCK false and no receiver was ever made,
            // or where it was already unregistered, as onFinish and then onDestroy both ask.
            if (mLockscreenReceiver != null) {
                unregisterReceiver(mLockscreenReceiver);
                mLockscreenReceiver = null;
            }
        }
    }

    @Override
    public void onCreate() {
        mLockScreenService = this;
        SharedPreferencesUtil.init(this);
        // init must run first, since the lookup reads through the context that init receives.
        ISLOCK = SharedPreferencesUtil.get("ISLOCK");
        Log.d("thunt", "---Constant.ISLOCK = " + ISLOCK);
        if (ISLOCK) {
            mLockscreenReceiver = new LockScreenIntentReceiver();
            initKeyguardService();
            // Must follow initKeyguardService, which creates the lock that is disabled here. The
            // receiver is registered only after the system keyguard is off.
            setStandardKeyguardState(false);
            checkStateScreen(true);
        } else {
            Log.d("thunt", "ISLOCK = false");
        }


        super.onCreate();
    }

    /**
     * @see: khởi tạo dịch vụ KEYGUARD_SERVICE
     */
    private void initKeyguardService() {

        // Any earlier manager and lock are dropped and fetched anew, so repeated calls always end
        // with a fresh KeyguardLock tagged "IN".
        if (mKeyManager != null) {
            mKeyManager = null;
        }
        mKeyManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (mKeyManager != null) {
            if (mKeyLock != null) {
                mKeyLock = null;
            }
            mKeyLock = mKeyManager.newKeyguardLock("IN");
        }
    }

    /**
     * @see: isStart = true sẽ enable lại khóa mặc định,
     * isStart = false sẽ disable khóa mặc định
     */
    private void setStandardKeyguardState(boolean isStart) {
        // true re-enables the keyguard through the stored lock. false disables it.
        if (isStart) {
            if (mKeyLock != null) {
                mKeyLock.reenableKeyguard();
            }
        } else {
            if (mKeyManager != null) {
                mKeyLock.disableKeyguard();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the standard keyguard is restored, so no screen-off
        // broadcast reaches the custom lock during teardown.
        checkStateScreen(false);
        setStandardKeyguardState(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed for memory,
        // which runs onCreate again.
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Stops screen handling and drops the static handle. The keyguard stays disabled until
     * onDestroy calls setStandardKeyguardState(true).
     */
    public void onFinish() {
        checkStateScreen(false);
        mLockScreenService = null;
    }
}
