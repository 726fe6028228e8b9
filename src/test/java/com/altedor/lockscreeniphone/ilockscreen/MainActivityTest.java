package com.altedor.lockscreeniphone.ilockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] ROWS = {R.id.rlt_preview, R.id.rlt_Enable_Screen, R.id.rlt_Pin, R.id.rlt_ChangePin,
            R.id.rlt_WeatherSetting, R.id.rlt_LockWallpaper, R.id.rlt_DateFormat, R.id.rlt_SetTextSlide,
            R.id.rlt_LockSound, R.id.rlt_Vibration, R.id.rlt_NotificationStatus, R.id.rlt_ShowSignalStrength,
            R.id.rlt_ShowBattery, R.id.rlt_TimeFormat, R.id.rlt_CustomName, R.id.rlt_ShareApp, R.id.rlt_RateApp};

    @Test
    public void opensFromTheLauncherWithEveryRowBound() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int id : ROWS) {
            View row = activity.findViewById(id);
            assertNotNull(row);
            assertTrue(row.hasOnClickListeners());
        }
        SwitchButton enable = (SwitchButton) activity.findViewById(R.id.swt_Enable_Screen);
        assertFalse(enable.isChecked());
    }
}
