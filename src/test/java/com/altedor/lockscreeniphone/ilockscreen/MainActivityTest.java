/*
 * Exercises the settings screen, MainActivity, under Robolectric. Each test opens it through the
 * launcher intent and clicks rows or dialog buttons. It then checks the stored preferences, the
 * switch states, and the services and activities recorded on the shadow application. Preferences
 * are read back through SharedPreferencesUtil, and some also straight from the SAVE file. The
 * recorded starts and stops form queues that each getNext call consumes, so openStopped removes
 * the stop that opening with "Start" off issues, and later checks see only what the test's own
 * clicks caused. LockWindowTest also uses open to reach the preview row.
 */
package com.altedor.lockscreeniphone.ilockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.altedor.lockscreeniphone.ilockscreen.service.GetNotificationListener;
import com.altedor.lockscreeniphone.ilockscreen.service.LockScreenIntentReceiver;
import com.altedor.lockscreeniphone.ilockscreen.service.LockScreenService;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every one of these rows must have a click listener once the screen is open.
     */
    private static final int[] ROWS = {R.id.rlt_preview, R.id.rlt_Enable_Screen, R.id.rlt_Pin, R.id.rlt_ChangePin,
            R.id.rlt_WeatherSetting, R.id.rlt_LockWallpaper, R.id.rlt_DateFormat, R.id.rlt_SetTextSlide,
            R.id.rlt_LockSound, R.id.rlt_Vibration, R.id.rlt_NotificationStatus, R.id.rlt_ShowSignalStrength,
            R.id.rlt_ShowBattery, R.id.rlt_TimeFormat, R.id.rlt_CustomName, R.id.rlt_ShareApp, R.id.rlt_RateApp};
    /**
     * SAVED and SWITCHES are parallel: SAVED[i] is the key behind SWITCHES[i]. The first test
     * indexes both with one counter, so their order must match.
     */
    private static final String[] SAVED = {"Start", "SetPasscode", "Screen_Sound", "Vibrate"};
    private static final int[] SWITCHES = {R.id.swt_Enable_Screen, R.id.swt_Pin, R.id.swt_LockSound, R.id.swt_Vibration};

    private Application app;
    /**
     * Shadow of the application, holding the queues of started and stopped services and
     * activities.
     */
    private ShadowApplication host;

    @Before
    public void setUp() throws Exception {
        LockHost.reset();
        app = RuntimeEnvironment.getApplication();
        host = shadowOf(app);
    }

    /** Opens the settings screen as the launcher (and the start) does: from the manifest's launcher intent. */
    static MainActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be MainActivity, and the activity is then built from
        // that same intent. setup takes it through create, start and resume.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private String saved(String key) {
        return SharedPreferencesUtil.getpreferences(app, key);
    }

    private boolean checked(MainActivity activity, int id) {
        return ((SwitchButton) activity.findViewById(id)).isChecked();
    }

    /** Opening with "Start" off stops the lock service: that stop is taken off the list here. */
    private MainActivity openStopped() {
        MainActivity activity = open();
        assertEquals(LockScreenService.class.getName(), host.getNextStoppedService().getComponent().getClassName());
        return activity;
    }

    private void click(Object owner, int id) {
        // owner must be a Dialog or a MainActivity; anything else fails the cast.
        View view = owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((MainActivity) owner).findViewById(id);
        view.performClick();
    }

    @Test
    public void opensWithEveryRowBoundAndUnsetSwitchesSavedOff() {
        // Opening with no saved values leaves the four switches off and writes "No" under each of
        // their keys.
        MainActivity activity = open();
        for (int id : ROWS) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        for (int i = 0; i < SAVED.length; i++) {
            assertFalse(checked(activity, SWITCHES[i]));
            assertEquals("No", saved(SAVED[i]));
        }
    }

    @Test
    public void opensWithSavedSwitchesOn() {
        for (String key : SAVED) {
            SharedPreferencesUtil.savePreferences(app, key, "Yes");
        }
        MainActivity activity = open();
        for (int id : SWITCHES) {
            assertTrue(checked(activity, id));
        }
        // restoring runs no switch handler: the lock starts once, no screen opens, nothing vibrates
        assertEquals(LockScreenService.class.getName(), host.getNextStartedService().getComponent().getClassName());
        assertNull(host.getNextStartedService());
        assertNull(host.getNextStartedActivity());
        assertEquals(0, ((ShadowVibrator) Shadow.extract(activity.getSystemService(Context.VIBRATOR_SERVICE))).getMilliseconds());

        // the user's first tap on the passcode row asks for the PIN before turning it off
        click(activity, R.id.rlt_Pin);
        assertEquals(CheckPinActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enableLockScreenStartsAndStopsTheLockService() {
        // The stop issued at opening is already consumed, so the next stopped service seen is the
        // one this test causes.
        MainActivity activity = openStopped();
        click(activity, R.id.rlt_Enable_Screen);

        assertTrue(checked(activity, R.id.swt_Enable_Screen));
        assertEquals("Yes", saved("Start"));
        // ISLOCK is read both through SharedPreferencesUtil and from the SAVE file itself, and
        // both reads must be true.
        assertTrue(SharedPreferencesUtil.get("ISLOCK"));
        assertTrue(app.getSharedPreferences("SAVE", Context.MODE_PRIVATE).getBoolean("ISLOCK", false));
        Intent started = host.getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        // Turning the lock on also opens the system notification listener settings.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", host.getNextStartedActivity().getAction());

        // Android creates the started service: it turns the system keyguard off and listens for the screen
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class, started).create();
        assertEquals(service.get(), LockScreenService.getInstance());
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard lock taken under the tag "IN" reads as disabled once the service is
        // created.
        assertFalse(shadowOf(keyguard.newKeyguardLock("IN")).isEnabled());
        assertTrue(listening());

        // the running service is stopped through its handle: it stops listening at once
        click(activity, R.id.rlt_Enable_Screen);
        assertEquals("No", saved("Start"));
        assertFalse(app.getSharedPreferences("SAVE", Context.MODE_PRIVATE).getBoolean("ISLOCK", true));
        assertEquals(LockScreenService.class.getName(), host.getNextStoppedService().getComponent().getClassName());
        // getInstance is already null right after the click, before the service is destroyed.
        assertNull(LockScreenService.getInstance());
        assertFalse(listening());
        // Android destroys the stopped service: the system keyguard is back
        service.destroy();
        assertTrue(shadowOf(keyguard.newKeyguardLock("IN")).isEnabled());
    }

    private boolean listening() {
        boolean listening = false;
        for (ShadowApplication.Wrapper wrapper : host.getRegisteredReceivers()) {
            // Any one receiver that is a LockScreenIntentReceiver with both screen-off and
            // screen-on in its filter makes this true. |= keeps a match found earlier in the loop.
            listening |= wrapper.broadcastReceiver instanceof LockScreenIntentReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)
                    && wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_ON);
        }
        return listening;
    }

    private boolean marked(Dialog dialog, int id) {
        return ((CompoundButton) dialog.findViewById(id)).isChecked();
    }

    @Test
    public void dateFormatDialogSavesTheChosenClock() {
        MainActivity activity = open();
        click(activity, R.id.rlt_DateFormat);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // unset, the lock clock shows 12 h: so does the dialog
        assertTrue(marked(dialog, R.id.rdo_12h));
        assertFalse(marked(dialog, R.id.rdo_24h));
        click(dialog, R.id.tv_cancel);
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and leaves TimeFormat reading "0", neither "Yes" nor "No".
        assertEquals("0", saved("TimeFormat"));

        click(activity, R.id.rlt_DateFormat);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.rdo_24h);
        // Choosing 24 h stores "No" and choosing 12 h stores "Yes", and each choice closes the
        // dialog. LockWindowTest reads "No" as the 24-hour clock.
        assertEquals("No", saved("TimeFormat"));
        assertFalse(dialog.isShowing());

        click(activity, R.id.rlt_DateFormat);
        dialog = ShadowDialog.getLatestDialog();
        // The dialog reopens with the saved choice marked.
        assertTrue(marked(dialog, R.id.rdo_24h));
        click(dialog, R.id.rdo_12h);
        assertEquals("Yes", saved("TimeFormat"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void slideTextDialogSavesTheTrimmedText() {
        MainActivity activity = open();
        click(activity, R.id.rlt_SetTextSlide);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.edt_inputtext);
        // The field starts with the default slide text. Cancel drops the edit, so "name" still
        // reads "0".
        assertEquals("> Slide to unlock", input.getText().toString());
        input.setText("Other");
        click(dialog, R.id.tv_cancel);
        assertEquals("0", saved("name"));

        click(activity, R.id.rlt_SetTextSlide);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_inputtext)).setText("  Hello  ");
        click(dialog, R.id.tv_Done);
        // Done stores the text trimmed: "  Hello  " becomes "Hello".
        assertEquals("Hello", saved("name"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lockSoundAndVibrationRowsToggleTheirSettings() {
        MainActivity activity = open();
        click(activity, R.id.rlt_LockSound);
        assertTrue(checked(activity, R.id.swt_LockSound));
        assertEquals("Yes", saved("Screen_Sound"));
        click(activity, R.id.rlt_LockSound);
        assertEquals("No", saved("Screen_Sound"));

        click(activity, R.id.rlt_Vibration);
        assertTrue(checked(activity, R.id.swt_Vibration));
        assertEquals("Yes", saved("Vibrate"));
        // Switching vibration on vibrates once for 500 ms.
        assertEquals(500, ((ShadowVibrator) Shadow.extract(activity.getSystemService(Context.VIBRATOR_SERVICE))).getMilliseconds());
        click(activity, R.id.rlt_Vibration);
        assertEquals("No", saved("Vibrate"));
    }

    @Test
    public void notificationRowNeedsAccess() {
        MainActivity activity = openStopped();
        // a tap on the switch itself goes to its row, which asks for access
        View row = activity.findViewById(R.id.rlt_NotificationStatus);
        View toggle = activity.findViewById(R.id.swt_NotificationStatus);
        // getLeft and getTop are relative to the switch's parent, so this is the switch's centre
        // in that parent's coordinates.
        float x = toggle.getLeft() + toggle.getWidth() / 2f;
        float y = toggle.getTop() + toggle.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        LockHost.idle();
        // Without ACCESS in the SAVE file, the row shows the enable_noty toast, leaves the switch
        // off and starts nothing.
        assertEquals(app.getString(R.string.enable_noty), ShadowToast.getTextOfLatestToast());
        assertFalse(checked(activity, R.id.swt_NotificationStatus));
        assertNull(host.getNextStartedService());

        SharedPreferences save = app.getSharedPreferences("SAVE", Context.MODE_PRIVATE);
        // With ACCESS true the row toggles: the first tap starts GetNotificationListener and the
        // next tap stops it.
        save.edit().putBoolean("ACCESS", true).commit();
        click(activity, R.id.rlt_NotificationStatus);
        assertTrue(checked(activity, R.id.swt_NotificationStatus));
        assertEquals(GetNotificationListener.class.getName(), host.getNextStartedService().getComponent().getClassName());
        click(activity, R.id.rlt_NotificationStatus);
        assertEquals(GetNotificationListener.class.getName(), host.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void moreRowsShareRateAndShowUpdating() {
        MainActivity activity = open();
        click(activity, R.id.rlt_ShareApp);
        Intent chooser = host.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must include the app's name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.app_name)));

        for (int id : new int[]{R.id.rlt_WeatherSetting, R.id.rlt_ShowSignalStrength, R.id.rlt_ShowBattery,
                R.id.rlt_TimeFormat, R.id.rlt_CustomName}) {
            // The toast record is cleared before each row, so each row must show its own updating
            // toast.
            ShadowToast.reset();
            click(activity, id);
            assertEquals(app.getString(R.string.updating), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(activity.isFinishing());
        // Unlike the rows above, rating opens the store page for this package and finishes the
        // settings screen.
        click(activity, R.id.rlt_RateApp);
        assertEquals("market://details?id=" + app.getPackageName(), host.getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }
}
