/*
 * Reacts to screen broadcasts by raising the custom lock screen, but only when the stored "Start"
 * preference equals "Yes", ignoring case. On screen-off it finishes any live ILockMainActivity
 * instance, either calls visibleLock(true) on the running GenneralLockScreenService or starts that
 * service, and then launches ILockMainActivity. Screen-on and the boot actions are only logged.
 */
package com.altedor.lockscreeniphone.ilockscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.altedor.lockscreeniphone.ilockscreen.ultils.ILockMainActivity;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;

public class LockScreenIntentReceiver extends BroadcastReceiver {
    /**
     * Set on each accepted broadcast and used by startLockscreenActivity, which therefore runs
     * only after onReceive has stored it.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("thunt" , "context: " +context);
        if(context != null){
            Log.d("thunt" , "lock: " + SharedPreferencesUtil.getpreferences(context ,"Start").equalsIgnoreCase("Yes"));
            // The preference is read again here rather than reused from the log line above. Any
            // value other than "Yes" skips all action handling.
            if(SharedPreferencesUtil.getpreferences(context ,"Start").equalsIgnoreCase("Yes")){
                mContext = context;
                // Only screen-off triggers work. The other actions LockScreenService registers for
                // fall through to logging.
                if (intent.getAction().equalsIgnoreCase("android.intent.action.SCREEN_OFF")){
                    startLockscreenActivity();
                    Log.d("thunt" , "Action_screen_off");
                } else if (intent.getAction().equalsIgnoreCase("android.intent.action.SCREEN_ON")){
                    Log.d("thunt" , "Action_screen_ON");
                }else if (intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")){
                    Log.d("thunt" , "Action_screen_Boot");
                }else if (intent.getAction().equalsIgnoreCase("android.intent.action.QUICKBOOT_POWERON")){
                    Log.d("thunt" , "android.intent.action.QUICKBOOT_POWERON");
                }
            }
        }
    }
    /**
     * Order matters: an existing activity is finished first, then the service is shown or started,
     * and only then is a fresh activity launched.
     */
    private void startLockscreenActivity() {
        if (ILockMainActivity.getInstance() != null){
            ILockMainActivity.getInstance().onFinish();
        }
        // A live instance is reused through visibleLock(true). Otherwise the service is started
        // with an explicit intent.
        if (GenneralLockScreenService.getInstance() != null){
            GenneralLockScreenService.getInstance().visibleLock(true);
        }else {
            Intent startLockscreenIntent = new Intent( mContext,GenneralLockScreenService.class);
            mContext.startService(startLockscreenIntent);
        }
        Log.d("thunt" , "startLockscreenActIntent");
        Intent startLockscreenActIntent = new Intent(mContext, ILockMainActivity.class);
        // NEW_TASK is needed because the activity is started from a receiver context, not from an
        // activity.
        startLockscreenActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(startLockscreenActIntent);
    }

}
