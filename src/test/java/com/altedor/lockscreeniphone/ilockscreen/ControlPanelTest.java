/*
 * Robolectric tests for the lock window's control panel, run against the service that LockHost
 * creates. The first test turns every system switch on before the window exists. It checks that
 * each check box opens ticked, clicks each one and checks the system followed, then turns mute and
 * rotation back on. The second test expects progress 10 to leave the window brightness alone and
 * 102 to change it. It also expects every shortcut icon to show the "updating" toast.
 */
package com.altedor.lockscreeniphone.ilockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.altedor.lockscreeniphone.ilockscreen.layouts.LockScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.ultils.ILockMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ControlPanelTest {

    private Application app;
    private WifiManager wifi;
    private AudioManager audio;

    @Before
    public void setUp() throws Exception {
        // Clears the statics left by earlier tests first, so each test gets a fresh lock window
        // and settings store.
        LockHost.reset();
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    private CheckBox box(int id) {
        return (CheckBox) LockScreenLayout.getInstance().findViewById(id);
    }

    private int rotation() {
        return Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1);
    }

    @Test
    public void panelOpensWithTheStatesAndSwitchesThem() {
        // a phone without on-screen keys reads the states too
        wifi.setWifiEnabled(true);
        // All four states are set before createLockWindow, because the boxes are expected to show
        // them as soon as the window is built.
        BluetoothAdapter.getDefaultAdapter().enable();
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // Creates the service and drains the main looper, so the layout and its loaded data are in
        // place.
        LockHost.createLockWindow();

        int[] boxes = {R.id.ckb_layout_slideup_wifi, R.id.ckb_layout_slideup_bluetooth,
                R.id.ckb_layout_slideup_mute, R.id.ckb_layout_slideup_orientation};
        for (int id : boxes) {
            // Each box is asserted and then clicked in turn, so every switch goes from on to off.
            assertTrue(box(id).isChecked());
            box(id).performClick();
        }
        // Each click must reach the system: Wi-Fi and Bluetooth off, ringer back to normal,
        // rotation setting 0.
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(0, rotation());

        // Second clicks on mute and rotation turn them back on. Wi-Fi and Bluetooth are not
        // clicked again.
        box(R.id.ckb_layout_slideup_mute).performClick();
        box(R.id.ckb_layout_slideup_orientation).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(1, rotation());
    }

    @Test
    public void brightnessAndShortcuts() {
        LockHost.createLockWindow();
        // The brightness is read back from this activity's window, which is where the slider is
        // expected to apply it.
        ILockMainActivity lockActivity = Robolectric.buildActivity(ILockMainActivity.class).setup().get();
        SeekBar brightness = (SeekBar) LockScreenLayout.getInstance().findViewById(R.id.skb_layout_slideup_brightness);
        float before = lockActivity.getWindow().getAttributes().screenBrightness;
        // Progress 10 must leave the window brightness exactly as it was.
        brightness.setProgress(10);
        assertEquals(before, lockActivity.getWindow().getAttributes().screenBrightness, 0f);
        // 102 / 255 = 0.4, matching the 0-255 to 0-1 mapping in thietlapBrightness.
        brightness.setProgress(102);
        assertEquals(0.4f, lockActivity.getWindow().getAttributes().screenBrightness, 0.001f);

        for (int id : new int[]{R.id.imv_layout_slideup_flash, R.id.imv_layout_slideup_timmer,
                R.id.imv_layout_slideup_calculator, R.id.imv_layout_slideup_camera}) {
            // Reset so that each check reads this icon's toast, not one left by the previous icon.
            ShadowToast.reset();
            LockScreenLayout.getInstance().findViewById(id).performClick();
            assertEquals("updating", ShadowToast.getTextOfLatestToast());
        }
    }
}
