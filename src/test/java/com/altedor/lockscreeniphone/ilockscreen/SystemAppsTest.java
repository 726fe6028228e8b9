/*
 * Tests ControllOrStartSystemActivity, which is started with a key_start extra and launches the
 * calculator, alarm, camera or emergency dialer for a result while the lock window is hidden. The
 * lock shows again when the result comes back, when the home or recent-apps key is pressed, or
 * when nothing can be launched. setUp builds a fresh lock window through LockHost for each test,
 * and every case checks it through the lock field. launchedAndReturn asserts each key's action and
 * request code before answering with RESULT_OK. The last test opens and closes the camera and
 * widget layouts inside a plain parent.
 */
package com.altedor.lockscreeniphone.ilockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import com.altedor.lockscreeniphone.ilockscreen.layouts.CameraScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.layouts.LockScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.layouts.WidgetScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.service.GenneralLockScreenService;
import com.altedor.lockscreeniphone.ilockscreen.ultils.ControllOrStartSystemActivity;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SystemAppsTest {

    private Application app;
    private GenneralLockScreenService lock;

    @Before
    public void setUp() throws Exception {
        LockHost.reset();
        app = RuntimeEnvironment.getApplication();
        lock = LockHost.createLockWindow();
    }

    /**
     * Builds the activity through its whole lifecycle with the given key_start value; the launch
     * happens during setup, so callers inspect the returned activity at once.
     */
    private ControllOrStartSystemActivity start(String key) {
        Intent intent = new Intent(app, ControllOrStartSystemActivity.class).putExtra("key_start", key);
        return Robolectric.buildActivity(ControllOrStartSystemActivity.class, intent).setup().get();
    }

    /** Checks what the activity launched, with the lock hidden meanwhile, then answers it. */
    private void launchedAndReturn(ControllOrStartSystemActivity activity, String action, int requestCode) {
        // Pops the next for-result start recorded on this activity.
        ShadowActivity.IntentForResult launched = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, launched.intent.getAction());
        assertEquals(requestCode, launched.requestCode);
        // The lock must already be hidden while the other app is in front.
        assertFalse(lock.getVisible());
        // Feeding the same intent back lets the activity match the result to the request code it
        // used.
        shadowOf(activity).receiveResult(launched.intent, Activity.RESULT_OK, null);
    }

    /**
     * Registers a calculator package and a launcher activity for it, so a MAIN/LAUNCHER query
     * limited to that package resolves to com.example.calculator.Main.
     */
    private void installCalculator() {
        PackageInfo calculator = new PackageInfo();
        calculator.packageName = "com.example.calculator";
        shadowOf(app.getPackageManager()).installPackage(calculator);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = calculator.packageName;
        launcher.activityInfo.name = calculator.packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(calculator.packageName), launcher);
    }

    @Test
    public void systemAppsHideTheLockAndBringItBack() {
        installCalculator();
        ControllOrStartSystemActivity calculator = start("calculator");
        // The request codes are 201 for the calculator, 202 for the alarm, 200 for the camera and
        // 12 for emergency, each paired with its intent action.
        launchedAndReturn(calculator, Intent.ACTION_MAIN, 201);
        assertTrue(lock.getVisible());
        // The calculator and alarm screens finish once their app returns.
        assertTrue(calculator.isFinishing());

        ControllOrStartSystemActivity alarm = start("alarm");
        launchedAndReturn(alarm, AlarmClock.ACTION_SET_ALARM, 202);
        assertTrue(lock.getVisible());
        assertTrue(alarm.isFinishing());

        ControllOrStartSystemActivity camera = start("camera");
        launchedAndReturn(camera, MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, 200);
        assertTrue(lock.getVisible());

        ControllOrStartSystemActivity emergency = start("emergency");
        launchedAndReturn(emergency, "com.android.phone.EmergencyDialer.DIAL", 12);
        assertTrue(lock.getVisible());
        // Unlike the others, the emergency screen brings the lock back yet stays open and remains
        // the instance getInstance returns.
        assertFalse(emergency.isFinishing());
        assertEquals(emergency, ControllOrStartSystemActivity.getInstance());
    }

    @Test
    public void homeBringsTheLockBack() {
        // Both close-system-dialogs reasons are tried in turn, each with a new alarm screen that
        // hides the lock.
        for (String reason : new String[]{"homekey", "recentapps"}) {
            ControllOrStartSystemActivity alarm = start("alarm");
            assertFalse(lock.getVisible());
            // Sent as a real broadcast, so LockHost.idle must run before the receiver's effects
            // show.
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            LockHost.idle();
            assertTrue(lock.getVisible());
            assertTrue(alarm.isFinishing());
        }
    }

    @Test
    public void lockTurnedOffOrNoCalculator() {
        ControllOrStartSystemActivity alarm = start("alarm");
        // With VIEWSERVICE_RUNNING set to "No" while the alarm app is open, its return finishes
        // the screen but leaves the lock hidden.
        SharedPreferencesUtil.savePreferences(app, "VIEWSERVICE_RUNNING", "No");
        launchedAndReturn(alarm, AlarmClock.ACTION_SET_ALARM, 202);
        assertTrue(alarm.isFinishing());
        assertFalse(lock.getVisible());

        // no calculator to launch: the lock comes back and the screen closes
        LockScreenLayout.getInstance().imgCaculator.setClickable(false);
        ControllOrStartSystemActivity calculator = start("calculator");
        assertNull(shadowOf(calculator).getNextStartedActivityForResult());
        assertTrue(LockScreenLayout.getInstance().imgCaculator.isClickable());
        assertTrue(lock.getVisible());
        assertTrue(calculator.isFinishing());
    }

    @Test
    public void appsThatCannotStartBringTheLockBack() {
        // no app answers the intents, and the calculator has no launcher entry
        shadowOf(app).checkActivities(true);
        // The package exists but, unlike in installCalculator, has no launcher entry.
        PackageInfo calculator = new PackageInfo();
        calculator.packageName = "com.example.calculator";
        shadowOf(app.getPackageManager()).installPackage(calculator);
        for (String key : new String[]{"calculator", "alarm", "camera", "emergency"}) {
            ControllOrStartSystemActivity activity = start(key);
            // The key is the assertion message, so a failure names which app it was.
            assertTrue(key, lock.getVisible());
            assertTrue(key, activity.isFinishing());
        }
    }

    @Test
    public void cameraAndWidgetScreensOpenAndClose() {
        // getLayoutFromXml is given the parent; openLayout puts the layout at index 0 of that
        // parent and closeLayout removes it, leaving no children.
        FrameLayout parent = new FrameLayout(app);
        CameraScreenLayout camera = CameraScreenLayout.getLayoutFromXml(app, parent);
        camera.openLayout();
        assertEquals(camera, parent.getChildAt(0));
        camera.closeLayout();
        assertEquals(0, parent.getChildCount());

        WidgetScreenLayout widgets = WidgetScreenLayout.getLayoutFromXml(app, parent);
        // The widget grid field is already bound after inflation, before openLayout runs.
        assertNotNull(widgets.mGrgWidgetScreen);
        widgets.openLayout();
        assertEquals(widgets, parent.getChildAt(0));
        widgets.closeLayout();
        assertEquals(0, parent.getChildCount());
    }
}
