/*
 * Launches one system app while the lock view from GenneralLockScreenService is hidden. The
 * "key_start" extra picks the app: alarm setup, emergency dialer, still camera, or the first
 * installed package whose name contains "calcul". A HomeWatchClass watches the Home key while that
 * app is in front. Pressing Home, or getting a result back in onActivityResult, shows the lock
 * view again and mostly closes this activity through onFinish. The static instance lets other code
 * reach the running activity, and it is set in onCreate before any launch.
 */
package com.altedor.lockscreeniphone.ilockscreen.ultils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.util.Log;

import com.altedor.lockscreeniphone.ilockscreen.callbacks.OnHomePressedListener;
import com.altedor.lockscreeniphone.ilockscreen.configs.HomeWatchClass;
import com.altedor.lockscreeniphone.ilockscreen.layouts.LockScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.service.GenneralLockScreenService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ControllOrStartSystemActivity extends Activity {

    /**
     * onActivityResult matches these codes to restore and finish. The emergency dialer uses the
     * literal 12 instead, so its result takes a separate branch that restores the lock view but
     * leaves the activity open.
     */
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    private static final int CALCULATOR_ACTIVITY_REQUEST_CODE = 201;
    private static final int ALARMMANAGER_ACTIVITY_REQUEST_CODE = 202;

    /**
     * The running instance, set in onCreate; onFinish clears it.
     */
    private static ControllOrStartSystemActivity mInstance;

    /**
     * Created in onCreate before startUp because every build method calls startWatch on it. It is
     * stopped on a result, and it is stopped and set to null in onFinish.
     */
    private HomeWatchClass mHomeWatcherClass;

    public ControllOrStartSystemActivity() {

    }

    /**
     * Returns null before onCreate runs and again after onFinish.
     */
    public static ControllOrStartSystemActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mInstance = this;
        mHomeWatcherClass = new HomeWatchClass(this);

        // Both callbacks do the same thing: show the lock view and close. If the lock service
        // instance is null, nothing happens and this activity stays open.
        mHomeWatcherClass.setOnHomePressedListener(new OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                Log.d("thunt_onHomePressed", "onHomePressed");
                GenneralLockScreenService lock = GenneralLockScreenService.getInstance();
                if (lock != null) {
                    try {
                        lock.visibleLockNormal(true);
                        onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onHomeLongPressed() {
                Log.d("thunt_onHomePressed", "onHomeLongPressed");

                GenneralLockScreenService lock = GenneralLockScreenService.getInstance();
                if (lock != null) {
                    try {
                        lock.visibleLockNormal(true);
                        onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Runs after the watcher is created, since each build method starts it before launching.
        startUp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the service preference reads "No", the activity closes without touching the lock
        // view or checking the request code.
        if (SharedPreferencesUtil.getpreferences(this, Constant.VIEWSERVICE_RUNNING)
                .equalsIgnoreCase("No")) {
            onFinish();
        } else {
            // Emergency dialer result: shows the lock view and stops watching Home, but does not
            // call onFinish.
            if (requestCode == 12) {
                GenneralLockScreenService lock = GenneralLockScreenService.getInstance();
                if (lock != null) {
                    try {
                        lock.visibleLockNormal(true);
                        mHomeWatcherClass.stopWatch();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE
                    || requestCode == CALCULATOR_ACTIVITY_REQUEST_CODE
                    || requestCode == ALARMMANAGER_ACTIVITY_REQUEST_CODE) {
                GenneralLockScreenService lock = GenneralLockScreenService.getInstance();
                if (lock != null) {
                    try {
                        lock.visibleLockNormal(true);
                        mHomeWatcherClass.stopWatch();

                        onFinish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    private void startUp() {
        // The key is matched ignoring case. A missing or unknown key launches nothing and leaves
        // this activity open, but the icon re-enabling below still runs.
        String key = getIntent().getStringExtra("key_start");
        if (key != null) {
            if (key.equalsIgnoreCase("calculator")) {
                buildCalculator();
            } else if (key.equalsIgnoreCase("alarm")) {
                buildAlarmclock();
            } else if (key.equalsIgnoreCase("camera")) {
                buildCamera();
            } else if (key.equalsIgnoreCase("emergency")) {
                buildEmergencyDialer();
            }
        }
        try {
            // Makes the lock layout's camera, calculator, timer and camera-slide icons clickable
            // again. Any exception, such as a null layout instance, is logged and ignored.
            LockScreenLayout.getInstance().imgCamera.setClickable(true);
            LockScreenLayout.getInstance().imgCaculator.setClickable(true);
            LockScreenLayout.getInstance().imgTimer.setClickable(true);
            LockScreenLayout.getInstance().imgCameraSlide.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A second call skips the watcher step because the field is already null. The static instance
     * is cleared after finish() has been requested.
     */
    public void onFinish() {
        try {
            if (mHomeWatcherClass != null) {
                mHomeWatcherClass.stopWatch();
                mHomeWatcherClass = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
        mInstance = null;

    }

    /**
     * Each build method hides the lock view and starts the Home watcher before launching, and only
     * when the lock service instance exists. When nothing can be launched, the lock view comes back
     * and this activity closes.
     */
    public void buildAlarmclock() {
        GenneralLockScreenService lock = GenneralLockScreenService.getInstance();

        if (lock != null) {
            try {
                lock.visibleLockNormal(false);
                mHomeWatcherClass.startWatch();
                Intent i = new Intent(AlarmClock.ACTION_SET_ALARM);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The result comes back under ALARMMANAGER_ACTIVITY_REQUEST_CODE, which restores
                // the lock view and finishes.
                startActivityForResult(i, ALARMMANAGER_ACTIVITY_REQUEST_CODE);

            } catch (Exception e) {
                Log.e("", "", e);
                lock.visibleLockNormal(true);
                onFinish();
            }
        }
    }

    public void buildEmergencyDialer() {
        GenneralLockScreenService lock = GenneralLockScreenService.getInstance();

        if (lock != null) {
            lock.visibleLockNormal(false);
            mHomeWatcherClass.startWatch();
            Intent dialIntent = new Intent("com.android.phone.EmergencyDialer.DIAL");
            // Only the launch is guarded, and only against ActivityNotFoundException. The earlier
            // hide and startWatch calls are outside the try.
            try {
                startActivityForResult(dialIntent, 12);
            } catch (ActivityNotFoundException e) {
                Log.e("", "", e);
                lock.visibleLockNormal(true);
                onFinish();
            }
        }
    }

    public void buildCamera() {
        GenneralLockScreenService lock = GenneralLockScreenService.getInstance();

        if (lock != null) {
            try {
                lock.visibleLockNormal(false);

                mHomeWatcherClass.startWatch();
                // Releases and clears the camera object held by the lock layout before launching
                // the camera app. A null layout instance throws into the catch, which restores the
                // lock view and closes.
                if (LockScreenLayout.getInstance().camera != null) {
                    LockScreenLayout.getInstance().camera.release();
                    LockScreenLayout.getInstance().camera = null;
                }

                Intent camera = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                camera.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(camera, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);

            } catch (Exception e) {
                Log.e("", "", e);
                lock.visibleLockNormal(true);
                onFinish();
            }
        }

    }

    public void buildCalculator() {
        GenneralLockScreenService lock = GenneralLockScreenService.getInstance();

        if (lock != null) {
            try {
                lock.visibleLockNormal(false);

                mHomeWatcherClass.startWatch();
                ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

                PackageManager pm = getPackageManager();
                List<PackageInfo> packs = pm.getInstalledPackages(0);
                // Takes the first installed package whose name contains "calcul"; the break stops
                // after one match.
                for (PackageInfo pi : packs) {
                    // Lower-casing first means that a name segment such as "Calculator" also
                    // matches "calcul".
                    if (pi.packageName.toLowerCase().contains("calcul")) {

                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("appName", pi.applicationInfo.loadLabel(pm));
                        map.put("packageName", pi.packageName);
                        items.add(map);
                        break;

                    }
                }
                // No matching package: show the lock view again and close, the same as a failed
                // launch.
                if (items.size() > 0) {
                    String packageName = (String) items.get(0).get("packageName");
                    Intent i = pm.getLaunchIntentForPackage(packageName);
                    // getLaunchIntentForPackage can return null for a package with no launcher
                    // entry; the resulting exception is caught below.
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(i, CALCULATOR_ACTIVITY_REQUEST_CODE);
                } else {
                    lock.visibleLockNormal(true);
                    onFinish();
                }
            } catch (Exception e) {
                Log.e("", "", e);
                lock.visibleLockNormal(true);
                onFinish();
            }

        }
    }
}
