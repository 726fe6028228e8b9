/*
 * Full-screen activity that shows over the keyguard and inflates activity_lock_screen with window
 * and transition animations turned off. It stores itself in a static field so getInstance can
 * reach it. On every resume it checks the VIEWSERVICE_RUNNING preference and closes itself through
 * onFinish when the value reads "No".
 */
package com.altedor.lockscreeniphone.ilockscreen.ultils;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.altedor.lockscreeniphone.ilockscreen.R;

public class ILockMainActivity extends FragmentActivity {

    private final String TAG = "ILockMainActivity";

    /**
     * Set in onCreate and cleared only in onFinish.
     */
    private static ILockMainActivity sLockscreenActivity = null;

    private RelativeLayout mLockscreenMainLayout = null;

    public ILockMainActivity() {
        super();
    }

    public static ILockMainActivity getInstance() {
        return sLockscreenActivity;
    }

    /**
     * Adds FLAG_TRANSLUCENT_STATUS to the window attributes so that the content can draw beneath
     * the status bar.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        winParams.flags |= bits;
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disable default animation transition (e.g slide up)
        Window window = getWindow();
        window.setWindowAnimations(0);

        WindowManager.LayoutParams params = window.getAttributes();
        // SHOW_WHEN_LOCKED lets this window appear above the keyguard, and DISMISS_KEYGUARD
        // dismisses a keyguard that is not secure.
        params.flags |= (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.setAttributes(params);
        // tao class context cho activity
        sLockscreenActivity = this;

        // Init UI
        initLockScreenUi();

    }

    private void initLockScreenUi() {
        Log.d("thunt", "initLockScreenUi");
        setContentView(R.layout.activity_lock_screen);

        // init controller
        mLockscreenMainLayout = (RelativeLayout) findViewById(R.id.lockscreen_main_layout);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs every touch and then passes it on unchanged, so touch handling matches the default.
        Log.d("thunt", "dispatchTouchEvent");
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Disable default animation transition (e.g slide up)
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so switching the service off while this activity is in the
        // background closes it as soon as it returns.
        if (SharedPreferencesUtil.getpreferences(this, Constant.VIEWSERVICE_RUNNING).equalsIgnoreCase("No")) {
            onFinish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * overridePendingTransition must follow finish() to suppress the closing animation, matching
     * the zero transition used in onStart.
     */
    public void onFinish() {
        sLockscreenActivity = null;
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
