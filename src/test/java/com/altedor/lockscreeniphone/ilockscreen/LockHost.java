package com.altedor.lockscreeniphone.ilockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.altedor.lockscreeniphone.ilockscreen.adapters.LockScreenViewPagerAdapter;
import com.altedor.lockscreeniphone.ilockscreen.layouts.LockScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.layouts.PasscodeScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.service.GenneralLockScreenService;
import com.altedor.lockscreeniphone.ilockscreen.service.LockScreenService;
import com.altedor.lockscreeniphone.ilockscreen.ultils.ControllOrStartSystemActivity;
import com.altedor.lockscreeniphone.ilockscreen.ultils.ILockMainActivity;
import com.altedor.lockscreeniphone.ilockscreen.ultils.LockscreenController;
import com.altedor.lockscreeniphone.ilockscreen.ultils.LockscreenUtil;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

/**
 * Test helper that plays the parts of Android the tests need: it clears the app's statics, which
 * outlive a test, and creates the lock window the way Android creates a started service.
 */
final class LockHost {

    private LockHost() {
    }

    static void reset() throws Exception {
        // AsyncTasks run in the calling thread; their results still come through the main looper
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // These names must match the declared fields. After a rename, getDeclaredField throws
        // NoSuchFieldException and every test fails in setup.
        clear(GenneralLockScreenService.class, "mWindowManager", "genneralLockScreenService", "mContext");
        clear(LockScreenLayout.class, "mLayoutLockScreen");
        clear(PasscodeScreenLayout.class, "mPasscodeScreen");
        clear(LockScreenService.class, "mLockScreenService");
        clear(LockscreenController.class, "mLockscreenInstance");
        clear(LockscreenUtil.class, "mLockscreenUtil");
        clear(ILockMainActivity.class, "sLockscreenActivity");
        clear(ControllOrStartSystemActivity.class, "mInstance");
        // The settings store is pointed at the test application, so get and setBoolean work before
        // any Context-taking call.
        SharedPreferencesUtil.init(RuntimeEnvironment.getApplication());
    }

    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // The target is null because these fields are static.
            field.set(null, null);
        }
    }

    /** The battery state Android always has; the service reads it when it starts. */
    static void battery(int level, int plugged) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        // The broadcast is sticky, so a receiver registered later still gets the last battery
        // state when it registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
    }

    /** Creates the service that the app started, as Android would, and lets its tasks finish. */
    static GenneralLockScreenService createLockWindow() {
        // Battery is sent only when no service exists yet. A running service keeps whatever state
        // was sent before.
        if (GenneralLockScreenService.getInstance() == null) {
            // Level 80 with plugged 0 means on battery power.
            battery(80, 0);
        }
        // create runs onCreate only. The tests do not go through onStartCommand.
        GenneralLockScreenService service = Robolectric.buildService(GenneralLockScreenService.class).create().get();
        // Idling the main looper delivers the AsyncTask results, such as the background bitmap,
        // before the test reads the views.
        idle();
        return service;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
