/*
 * While watching, registers one receiver for ACTION_CLOSE_SYSTEM_DIALOGS on the given context and
 * turns its "reason" extra into listener calls. mWatching makes repeated startWatch or stopWatch
 * calls do nothing after the first. The listener can be set or replaced at any time; broadcasts
 * that arrive while it is null are dropped.
 */
package com.altedor.lockscreeniphone.ilockscreen.configs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.altedor.lockscreeniphone.ilockscreen.callbacks.OnHomePressedListener;

/**
 * Tells its listener of Home ("homekey") and recent apps ("recentapps") presses, read from the
 * "reason" of the close-system-dialogs broadcast, between startWatch and stopWatch.
 */
public class HomeWatchClass {

    private Context mContext;
    private OnHomePressedListener mListener;
    /**
     * Keeps the receiver from being registered twice. It also stops unregisterReceiver being
     * called for a receiver that is not registered, which throws IllegalArgumentException.
     */
    private boolean mWatching = false;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other reason, or none at all, is ignored.
            String reason = intent.getStringExtra("reason");
            if (reason == null || mListener == null) {
                return;
            }
            if (reason.equals("homekey")) {
                mListener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                mListener.onHomeLongPressed();
            }
        }
    };

    public HomeWatchClass(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        if (!mWatching) {
            // The receiver is registered on mContext, so stopWatch must unregister it from that
            // same context.
            mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            mWatching = true;
        }
    }

    public void stopWatch() {
        if (mWatching) {
            mContext.unregisterReceiver(mReceiver);
            mWatching = false;
        }
    }
}
