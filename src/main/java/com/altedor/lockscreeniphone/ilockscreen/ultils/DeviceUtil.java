/*
 * Short vibration helpers that use the system Vibrator from the given context: runVibrate buzzes
 * for 500 ms and runVibrateDot for 50 ms.
 */
package com.altedor.lockscreeniphone.ilockscreen.ultils;

import android.content.Context;
import android.os.Vibrator;

public class DeviceUtil {
    public static void runVibrate(Context context) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(500);
    }

    public static void runVibrateDot(Context context) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(50);
    }
}
