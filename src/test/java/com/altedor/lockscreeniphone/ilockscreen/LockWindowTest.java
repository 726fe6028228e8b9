/*
 * Drives the lock window under Robolectric and checks what it shows. Each test starts from
 * LockHost.reset and brings the window up in one of three ways: through LockHost.createLockWindow,
 * through the settings preview, or through a screen-off broadcast. It then reads the window back
 * through lockView, which looks it up afresh among the views the shadow WindowManager holds, so a
 * window rebuilt after a reset is the one read. Broadcasts go through send, which calls
 * LockHost.idle after each one before any view is read. The default locale, the time zone and the
 * shadow Wi-Fi signal level are put back after every test, because tests change these process-wide
 * values.
 */
package com.altedor.lockscreeniphone.ilockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altedor.lockscreeniphone.ilockscreen.customviews.BlurringViewiLockScreen;
import com.altedor.lockscreeniphone.ilockscreen.customviews.VerticalViewPager;
import com.altedor.lockscreeniphone.ilockscreen.layouts.LockScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.service.GenneralLockScreenService;
import com.altedor.lockscreeniphone.ilockscreen.service.LockScreenService;
import com.altedor.lockscreeniphone.ilockscreen.ultils.ILockMainActivity;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LockWindowTest {

    private Application app;
    /**
     * Defaults as found in setUp. clockFollowsTheTimeFormat replaces both, and tearDown restores
     * them so later tests format dates as before.
     */
    private Locale locale;
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        LockHost.reset();
        app = RuntimeEnvironment.getApplication();
        locale = Locale.getDefault();
        zone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        // The level set through ShadowWifiManager is static and outlives the test, so it goes back
        // to 1f after statusBarFollowsItsBroadcasts lowers it to 0.74f.
        ShadowWifiManager.setSignalLevelInPercent(1f);
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    /**
     * Walks every view the shadow window manager holds and keeps the last one that contains the
     * lock pager. It returns null when none does, which
     * stoppedLockWindowLeavesNothingAndStartsAgain relies on after onDestroy.
     */
    private View lockView() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View lock = null;
        for (View window : windows.getViews()) {
            if (window.findViewById(R.id.vpg_layout_lockscreen_bettery) != null) {
                lock = window;
            }
        }
        return lock;
    }

    private String text(int id) {
        // With no lock window shown, lockView returns null and this call fails with a
        // NullPointerException.
        return ((TextView) lockView().findViewById(id)).getText().toString();
    }

    private VerticalViewPager pager() {
        return (VerticalViewPager) lockView().findViewById(R.id.vpg_layout_lockscreen_bettery);
    }

    private void send(Intent intent) {
        // The broadcast and the LockHost.idle call stay together, so every assertion after send
        // reads the window only once idle has run.
        app.sendBroadcast(intent);
        LockHost.idle();
    }

    @Test
    public void previewShowsTheLockPage() {
        MainActivity settings = MainActivityTest.open();
        settings.findViewById(R.id.rlt_preview).performClick();
        // Robolectric records the start of GenneralLockScreenService but does not create it, so
        // the window is built on the next line and the service it returns is kept.
        assertEquals(GenneralLockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        GenneralLockScreenService service = LockHost.createLockWindow();

        assertEquals("Yes", SharedPreferencesUtil.getpreferences(app, "VIEWSERVICE_RUNNING"));
        // The window opens on page 1 of the vertical pager, and the unlock drags in the later
        // tests start from there.
        assertEquals(1, pager().getCurrentItem());
        assertTrue(LockScreenLayout.getInstance().isShown());
        TextView slide = (TextView) LockScreenLayout.getInstance().findViewById(R.id.stv_layout_unlock);
        assertEquals(app.getString(R.string.press_home_to_unlock), slide.getText().toString());
        // full screen over the phone, kept on, touches outside passed on
        int flags = ((WindowManager.LayoutParams) lockView().getLayoutParams()).flags;
        int wanted = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Masking with wanted checks that all four bits are set while allowing any other flags the
        // window adds.
        assertEquals(wanted, flags & wanted);

        // Hides the window without stopping the service, so the second preview below finds the
        // service running.
        service.visibleLock(false);
        // a new slide text, set while the lock service runs, shows on the next lock
        settings.findViewById(R.id.rlt_SetTextSlide).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_inputtext)).setText("Swipe up");
        dialog.findViewById(R.id.tv_Done).performClick();
        settings.findViewById(R.id.rlt_preview).performClick();
        assertTrue(service.getVisible());
        assertEquals(1, pager().getCurrentItem());
        // slide is the TextView found before the window was hidden, so the new text reached that
        // same view.
        assertEquals("Swipe up", slide.getText().toString());
        // The first start was already taken off the queue above, so null here means this preview
        // showed the running window again rather than starting the service a second time.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void screenOffShowsTheLockWhenStarted() {
        // ISLOCK alone is not enough: the first screen-off below must still open nothing while
        // "Start" is unset.
        SharedPreferencesUtil.setBoolean("ISLOCK", true);
        // Creating LockScreenService registers its screen receiver, which handles the broadcasts
        // sent next.
        Robolectric.buildService(LockScreenService.class).create();
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(app).getNextStartedActivity());

        SharedPreferencesUtil.savePreferences(app, "Start", "Yes");
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(GenneralLockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent lockActivity = shadowOf(app).getNextStartedActivity();
        assertEquals(ILockMainActivity.class.getName(), lockActivity.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from outside any
        // activity.
        assertTrue((lockActivity.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // the lock window turned off meanwhile: the lock activity closes itself
        SharedPreferencesUtil.savePreferences(app, "VIEWSERVICE_RUNNING", "No");
        // setup takes the activity through create, start and resume, and it is already finishing
        // once that returns.
        assertTrue(Robolectric.buildActivity(ILockMainActivity.class, lockActivity).setup().get().isFinishing());
    }

    @Test
    public void clockFollowsTheTimeFormat() {
        // 00:30 where the phone is
        TimeZone.setDefault(new SimpleTimeZone((int) (30 * 60000L - System.currentTimeMillis() % 86400000L), "00:30"));
        SharedPreferencesUtil.savePreferences(app, "TimeFormat", "No");
        LockHost.createLockWindow();
        Date now = new Date();
        // TimeFormat "No" is the 24-hour clock: hour 0 has no leading zero and the AM/PM field is
        // empty.
        assertEquals("0:30", text(R.id.txv_layout_unlock_time));
        assertEquals("", text(R.id.txv_layout_unlock_am));
        assertEquals(new SimpleDateFormat("EEEE").format(now) + ", " + new SimpleDateFormat("MMMM").format(now) + " "
                + new SimpleDateFormat("d").format(now), text(R.id.txv_layout_unlock_day));

        SharedPreferencesUtil.savePreferences(app, "TimeFormat", "Yes");
        // With a Vietnamese default locale and the 12-hour clock, the day comes before the month.
        // SimpleDateFormat without a locale now formats in Vietnamese too, so the expected text is
        // in the same language as the window's.
        Locale.setDefault(new Locale("vi"));
        // TIME_TICK makes the window redraw its clock with TimeFormat read again, without a new
        // window.
        send(new Intent(Intent.ACTION_TIME_TICK));
        // now is taken again after the tick so the expected minute matches the redrawn clock.
        now = new Date();
        assertEquals(new SimpleDateFormat("h:mm").format(now), text(R.id.txv_layout_unlock_time));
        assertEquals(new SimpleDateFormat("a").format(now), text(R.id.txv_layout_unlock_am));
        assertEquals(new SimpleDateFormat("EEEE").format(now) + ", " + new SimpleDateFormat("d").format(now) + " "
                + new SimpleDateFormat("MMMM").format(now), text(R.id.txv_layout_unlock_day));
    }

    private boolean shown(int id) {
        return lockView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private boolean icon(int id, int drawable) {
        // Compares the resource id the shadow drawable was created from, so the check passes only
        // for that exact drawable.
        return shadowOf(((ImageView) lockView().findViewById(id)).getDrawable()).getCreatedFromResId() == drawable;
    }

    @Test
    public void statusBarFollowsItsBroadcasts() throws Exception {
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setNetworkOperatorName("Carrier");
        LockHost.createLockWindow();
        assertEquals("Carrier", text(R.id.tv_mobi));

        // -107 dBm is one bar, -89 dBm three
        int[] bars = {R.id.img_batt1, R.id.img_batt2, R.id.img_batt3, R.id.img_batt4};
        // Each strength is pushed through the shadow telephony manager with no broadcast, and the
        // bars must follow it.
        for (int rssi : new int[]{-107, -89}) {
            telephony.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.<CellSignalStrength>singletonList(
                    CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build())).build());
            for (int i = 0; i < bars.length; i++) {
                // i < n is true for the bars that must be visible and false for the rest, so each
                // bar is checked both ways. For n = 3, bars 0 to 2 are shown and bar 3 is hidden.
                assertEquals(i < (rssi == -107 ? 1 : 3), shown(bars[i]));
            }
        }

        // The level extra alone sets both the percentage text and the icon: 45 maps to
        // pin_50percent and 100 to battery_fill.
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45));
        assertEquals("45%", text(R.id.tv_batter));
        assertTrue(icon(R.id.img_batter, R.drawable.pin_50percent));
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 100));
        assertTrue(icon(R.id.img_batter, R.drawable.battery_fill));

        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertTrue(shown(R.id.img_charging));
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertFalse(shown(R.id.img_charging));

        // The broadcast carries no state, so the setting is written first. The window then shows
        // the plane and hides the carrier name.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        send(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        assertTrue(shown(R.id.img_plane));
        assertFalse(shown(R.id.tv_mobi));

        // The icon follows EXTRA_STATE in the intent: STATE_ON shows it and STATE_OFF hides it.
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertTrue(shown(R.id.img_bluetooth));
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertFalse(shown(R.id.img_bluetooth));

        // the signal now at 74 % of its range is level 2 of 0 to 4, whatever the last scan's dBm
        ShadowWifiManager.setSignalLevelInPercent(0.74f);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setBSSID("01:02:03:04:05:06");
        shadowOf(wifi).setConnectionInfo(connection);
        ScanResult scan = new ScanResult();
        scan.BSSID = "01:02:03:04:05:06";
        scan.level = -40;
        shadowOf(wifi).setScanResults(Collections.singletonList(scan));
        // Wi-Fi is switched on before the broadcast. Switching it off and broadcasting again hides
        // the icon.
        wifi.setWifiEnabled(true);
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertTrue(icon(R.id.img_wifi, R.drawable.wifi_black_1));
        wifi.setWifiEnabled(false);
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        assertFalse(shown(R.id.img_wifi));

        // a saved carrier name, and no operator at all
        app.getSharedPreferences("SAVE", Context.MODE_PRIVATE).edit().putString("MOBINAME", "Home").commit();
        LockHost.reset();
        LockHost.createLockWindow();
        assertEquals("Home", text(R.id.tv_mobi));
        app.getSharedPreferences("SAVE", Context.MODE_PRIVATE).edit().remove("MOBINAME").commit();
        // With no saved name and an empty operator name, the window falls back to the no_sim text.
        telephony.setNetworkOperatorName("");
        LockHost.reset();
        LockHost.createLockWindow();
        assertEquals(app.getString(R.string.no_sim), text(R.id.tv_mobi));
    }

    @Test
    public void stoppedLockWindowLeavesNothingAndStartsAgain() {
        // The receiver count is taken before the window exists, with notification access enabled
        // here. After onDestroy, every receiver the window registered must be gone.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/.NotificationListener");
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        LockHost.createLockWindow().onDestroy();
        assertNull(lockView());
        assertNull(GenneralLockScreenService.getInstance());
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());

        // A second window after the destroy must come up visible and receive broadcasts again.
        assertTrue(LockHost.createLockWindow().getVisible());
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45));
        assertEquals("45%", text(R.id.tv_batter));
    }

    @Test
    public void slideToUnlockHidesTheLock() {
        // With no passcode a full drag unlocks at once, and with Vibrate on the unlock vibrates.
        SharedPreferencesUtil.savePreferences(app, "SetPasscode", "No");
        SharedPreferencesUtil.savePreferences(app, "Vibrate", "Yes");
        GenneralLockScreenService service = LockHost.createLockWindow();
        // The lock activity is built only to check that unlocking finishes it.
        ILockMainActivity lockActivity = Robolectric.buildActivity(ILockMainActivity.class).setup().get();
        View background = lockView().findViewById(R.id.frl_lock_screen_background);

        pager().beginFakeDrag();
        // A quarter-width drag gives the background an alpha of 1 − 0.25 = 0.75, within 0.02.
        pager().fakeDragBy(pager().getWidth() / 4f);
        assertEquals(0.75f, background.getAlpha(), 0.02f);
        // The remaining three quarters take the drag to a full width, which completes the unlock.
        pager().fakeDragBy(pager().getWidth() * 3 / 4f);

        assertFalse(service.getVisible());
        assertEquals("No", SharedPreferencesUtil.getpreferences(app, "VIEWSERVICE_RUNNING"));
        // 500 ms is the unlock vibration, the same length MainActivityTest sees when vibration is
        // switched on.
        assertEquals(500, ((ShadowVibrator) Shadow.extract(app.getSystemService(Context.VIBRATOR_SERVICE))).getMilliseconds());
        assertTrue(lockActivity.isFinishing());

        // A preview after the unlock shows the same service's window again, back on page 1.
        MainActivityTest.open().findViewById(R.id.rlt_preview).performClick();
        assertTrue(service.getVisible());
        assertEquals(1, pager().getCurrentItem());
    }

    @Test
    public void blurFollowsTheSwipeWithAPasscode() {
        // With a passcode, the blur view's alpha starts at 0 and follows the drag fraction,
        // reaching 0.25 after a quarter width.
        SharedPreferencesUtil.savePreferences(app, "SetPasscode", "Yes");
        LockHost.createLockWindow();
        View blur = lockView().findViewById(R.id.blurring_view);
        assertEquals(0f, blur.getAlpha(), 0f);
        pager().beginFakeDrag();
        pager().fakeDragBy(pager().getWidth() / 4f);
        assertEquals(0.25f, blur.getAlpha(), 0.02f);
    }

    /**
     * Native graphics make the bitmaps hold real pixels, which the blur reads and draw writes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void blurSpreadsASharpEdge() {
        // black on the left half, white on the right
        Bitmap sharp = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        sharp.eraseColor(Color.WHITE);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 160; y++) {
                sharp.setPixel(x, y, Color.BLACK);
            }
        }
        ImageView picture = new ImageView(app);
        picture.setImageBitmap(sharp);
        // Both views get 160 by 160 bounds by hand because nothing lays them out. setBlurredView
        // then ties the blur to the picture it draws.
        picture.layout(0, 0, 160, 160);
        BlurringViewiLockScreen blur = new BlurringViewiLockScreen(app, null);
        blur.layout(0, 0, 160, 160);
        blur.setBlurredView(picture);
        Bitmap out = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        blur.draw(new Canvas(out));

        // Pixels far from the edge keep their colour: x = 2 stays black and x = 157 stays white.
        assertEquals(0, Color.red(out.getPixel(2, 80)));
        assertEquals(255, Color.red(out.getPixel(157, 80)));
        // At x = 72, eight pixels left of the edge, white has bled in, but the pixel stays darker
        // than middle grey, so red must lie between 41 and 127.
        int nearEdge = Color.red(out.getPixel(72, 80));
        assertTrue(nearEdge > 40 && nearEdge < 128);
    }
}
