/*
 * Static helpers for the control panel. Each switch pairs a reader with a setter: Wi-Fi through
 * WifiManager, Bluetooth through the default adapter, rotation through the system
 * ACCELEROMETER_ROTATION setting, and silent mode through the ringer mode. Brightness changes only
 * the given activity's window, not the system setting. Nothing here keeps state between calls.
 */
package com.altedor.lockscreeniphone.ilockscreen.ultils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The switches of the lock screen's control panel.
 */
public class SlideStaskFunction {

    /**
     * Sets the activity window's brightness from a 0 to 255 value.
     */
    public static void thietlapBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Maps 0 to 255 onto 0.0 to 1.0: 102 gives 0.4 and 255 gives 1.0. Values outside that
        // range are passed on unclamped.
        params.screenBrightness = brightness / 255f;
        // The window applies the change only when the edited attributes are set back.
        activity.getWindow().setAttributes(params);
    }

    public static boolean isWifiEnble(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    public static void toggleWiFi(Context context, boolean enable) {
        getWifiManager(context).setWifiEnabled(enable);
    }

    public static boolean isBluetoothEnble() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter reads as off, and setBluetooth does nothing there.
        return adapter != null && adapter.isEnabled();
    }

    public static void setBluetooth(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (enable) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    public static boolean isAutoOrientaitonEnable(Context context) {
        // An unset value counts as 0, meaning rotation is off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static void setAutoOrientationEnabled(Context context, boolean enable) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enable ? 1 : 0);
    }

    public static boolean isSilentEnable(Context context) {
        return getAudioManager(context).getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    public static void setSilentEnable(Context context, boolean enable) {
        // Turning silent off always restores normal ringing, never vibrate, whatever the mode was
        // before.
        getAudioManager(context).setRingerMode(enable ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
