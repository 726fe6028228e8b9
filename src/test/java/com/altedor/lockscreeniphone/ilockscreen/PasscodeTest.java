/*
 * Robolectric tests of the passcode flow, from the PIN rows on the settings screen to the keypad
 * on the lock window. Settings cases open MainActivity through MainActivityTest.open, click a row,
 * and take the activity it started with startNext. They then drive SetPinActivity or
 * CheckPinActivity with enterPin and check the saved "Passcode" and "SetPasscode" preferences.
 * Keypad cases save those two preferences, build the lock window with LockHost.createLockWindow,
 * tap digit keys with type, and read the four dots by pixel colour.
 */
package com.altedor.lockscreeniphone.ilockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altedor.lockscreeniphone.ilockscreen.layouts.PasscodeScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.service.GenneralLockScreenService;
import com.altedor.lockscreeniphone.ilockscreen.service.LockScreenIntentReceiver;
import com.altedor.lockscreeniphone.ilockscreen.ultils.ControllOrStartSystemActivity;
import com.altedor.lockscreeniphone.ilockscreen.ultils.ILockMainActivity;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasscodeTest {

    /**
     * Key view IDs indexed by digit, so KEYS[d] is the button for digit d; type relies on this
     * order, e.g. '3' - '0' = 3 picks btn_layout_passcode_number3.
     */
    private static final int[] KEYS = {R.id.btn_layout_passcode_number0, R.id.btn_layout_passcode_number1,
            R.id.btn_layout_passcode_number2, R.id.btn_layout_passcode_number3, R.id.btn_layout_passcode_number4,
            R.id.btn_layout_passcode_number5, R.id.btn_layout_passcode_number6, R.id.btn_layout_passcode_number7,
            R.id.btn_layout_passcode_number8, R.id.btn_layout_passcode_number9};
    /**
     * The four dot images, left to right, one per entered digit, in the order dotFilled indexes
     * them.
     */
    private static final int[] DOTS = {R.id.img_layout_passcode_shape1, R.id.img_layout_passcode_shape2,
            R.id.img_layout_passcode_shape3, R.id.img_layout_passcode_shape4};

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of reading the application that the helpers use for
        // preferences and started intents.
        LockHost.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Pops the next start intent recorded on the application and asserts it targets the given
     * class. It then builds that activity from the same intent, so the extras and flags the tests
     * check are the ones the app sent.
     */
    private <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Sets the whole PIN in one step rather than key by key, then clicks the done label to submit
     * it.
     */
    private static void enterPin(Activity activity, String pin) {
        ((EditText) activity.findViewById(R.id.edt_pin)).setText(pin);
        activity.findViewById(R.id.tv_pin_done).performClick();
    }

    @Test
    public void passcodeSwitchSetsAndChecksThePin() {
        MainActivity settings = MainActivityTest.open();
        settings.findViewById(R.id.rlt_Pin).performClick();
        SetPinActivity setPin = startNext(SetPinActivity.class);
        // Two digits are too few: a toast asks for four, nothing is saved (the stored value is
        // still "0"), and the screen stays open for another try.
        enterPin(setPin, "12");
        assertEquals(app.getString(R.string.Digit_Only_4), ShadowToast.getTextOfLatestToast());
        assertEquals("0", SharedPreferencesUtil.getpreferences(app, "Passcode"));
        assertFalse(setPin.isFinishing());
        // Four digits are accepted: the PIN is saved, SetPasscode turns to "Yes" and the activity
        // finishes itself.
        enterPin(setPin, "1234");
        assertEquals("1234", SharedPreferencesUtil.getpreferences(app, "Passcode"));
        assertEquals("Yes", SharedPreferencesUtil.getpreferences(app, "SetPasscode"));
        assertTrue(setPin.isFinishing());

        // backing out of the PIN check leaves the passcode, and its switch, on
        settings.findViewById(R.id.rlt_Pin).performClick();
        // Answers the check with RESULT_CANCELED, as if the user backed out without typing any
        // PIN.
        shadowOf(settings).receiveResult(startNext(CheckPinActivity.class).getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(((SwitchButton) settings.findViewById(R.id.swt_Pin)).isChecked());

        settings.findViewById(R.id.rlt_Pin).performClick();
        // With a passcode already set, the same row now opens CheckPinActivity marked with
        // question_pin, and a correct PIN there turns the passcode off.
        CheckPinActivity checkPin = startNext(CheckPinActivity.class);
        assertTrue(checkPin.getIntent().getBooleanExtra("question_pin", false));
        // A wrong PIN shows a toast, empties the field for a retry and leaves SetPasscode at
        // "Yes".
        enterPin(checkPin, "4321");
        assertEquals(app.getString(R.string.wrong_passcode), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) checkPin.findViewById(R.id.edt_pin)).getText().toString());
        assertEquals("Yes", SharedPreferencesUtil.getpreferences(app, "SetPasscode"));
        // The right PIN sets SetPasscode to "No"; the stored "Passcode" value is not checked here.
        enterPin(checkPin, "1234");
        assertEquals("No", SharedPreferencesUtil.getpreferences(app, "SetPasscode"));
        assertTrue(checkPin.isFinishing());
    }

    @Test
    public void changePinChecksTheStoredPinFirst() {
        MainActivity settings = MainActivityTest.open();
        // Before any PIN is saved, the change-PIN row goes straight to SetPinActivity.
        settings.findViewById(R.id.rlt_ChangePin).performClick();
        startNext(SetPinActivity.class);

        // Storing a PIN directly makes the same row ask for the current one first.
        SharedPreferencesUtil.savePreferences(app, "Passcode", "1234");
        settings.findViewById(R.id.rlt_ChangePin).performClick();
        CheckPinActivity checkPin = startNext(CheckPinActivity.class);
        // With change_pin set, a correct PIN leads on to SetPinActivity instead of turning the
        // passcode off.
        assertTrue(checkPin.getIntent().getBooleanExtra("change_pin", false));
        enterPin(checkPin, "1234");
        // the new PIN's result, not the check's, goes back to the settings screen
        assertTrue((startNext(SetPinActivity.class).getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // The check screen closes once it has handed over to the new-PIN screen.
        assertTrue(checkPin.isFinishing());
    }

    /**
     * Saves whether a passcode is in force and a fixed PIN of 1234 before building the lock
     * window, because keypadShowsOnlyWithAPasscode shows that keypad visibility is taken from
     * SetPasscode when the window is built.
     */
    private GenneralLockScreenService lockWithPasscode(String setPasscode) {
        SharedPreferencesUtil.savePreferences(app, "SetPasscode", setPasscode);
        SharedPreferencesUtil.savePreferences(app, "Passcode", "1234");
        return LockHost.createLockWindow();
    }

    /**
     * Clicks each digit key of the shared keypad instance in turn, e.g. "12" clicks KEYS[1] then
     * KEYS[2]. It then calls LockHost.idle so that work posted by the clicks has run before the
     * test checks anything. Only '0' to '9' map into KEYS.
     */
    private static void type(String digits) {
        for (char digit : digits.toCharArray()) {
            PasscodeScreenLayout.getInstance().findViewById(KEYS[digit - '0']).performClick();
        }
        LockHost.idle();
    }

    /**
     * Treats a dot as filled when the pixel at (12, 12) of its bitmap is pure white; native
     * graphics mode on the class is what gives the bitmap real pixels to read.
     */
    private static boolean dotFilled(int index) {
        ImageView dot = (ImageView) PasscodeScreenLayout.getInstance().findViewById(DOTS[index]);
        return ((BitmapDrawable) dot.getDrawable()).getBitmap().getPixel(12, 12) == Color.WHITE;
    }

    @Test
    public void keypadShowsOnlyWithAPasscode() {
        GenneralLockScreenService service = lockWithPasscode("No");
        View keypad = PasscodeScreenLayout.getInstance().findViewById(R.id.rlt_layout_passcode_showhide);
        // With SetPasscode "No" the keypad container is gone when the window is first built.
        assertEquals(View.GONE, keypad.getVisibility());

        // a passcode set after the first lock shows the keypad on the next screen off
        service.visibleLock(false);
        SharedPreferencesUtil.savePreferences(app, "SetPasscode", "Yes");
        SharedPreferencesUtil.savePreferences(app, "Start", "Yes");
        // Calls the receiver directly rather than broadcasting, so it runs at once and the checks
        // can follow without idling.
        new LockScreenIntentReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(service.getVisible());
        assertEquals(View.VISIBLE, keypad.getVisibility());
    }

    @Test
    public void rightPasscodeUnlocks() {
        GenneralLockScreenService service = lockWithPasscode("Yes");
        PasscodeScreenLayout keypad = PasscodeScreenLayout.getInstance();
        assertEquals(View.VISIBLE, keypad.findViewById(R.id.rlt_layout_passcode_showhide).getVisibility());
        for (int digit = 0; digit < 10; digit++) {
            // Key 0 is itself the text view, so findViewById returns the key view itself; keys 1
            // to 9 hold a tv_custom_shape_number child that shows the digit.
            TextView number = (TextView) keypad.findViewById(KEYS[digit]).findViewById(digit == 0 ? KEYS[0] : R.id.tv_custom_shape_number);
            assertEquals(String.valueOf(digit), number.getText().toString());
        }
        // The lock activity is built so the test can see it finish when the right code is typed.
        ILockMainActivity lockActivity = Robolectric.buildActivity(ILockMainActivity.class).setup().get();

        // After two digits exactly the first two dots are white.
        type("12");
        assertTrue(dotFilled(0));
        assertTrue(dotFilled(1));
        assertFalse(dotFilled(2));
        // The fourth digit completes 1234: the window hides, VIEWSERVICE_RUNNING turns to "No",
        // the lock activity finishes and the dots are reset.
        type("34");
        assertFalse(service.getVisible());
        assertEquals("No", SharedPreferencesUtil.getpreferences(app, "VIEWSERVICE_RUNNING"));
        assertTrue(lockActivity.isFinishing());
        assertFalse(dotFilled(0));
    }

    @Test
    public void wrongPasscodeShakesAndClears() {
        GenneralLockScreenService service = lockWithPasscode("Yes");
        // The code is checked as soon as the fourth digit arrives; there is no done key on the
        // lock keypad.
        type("1111");
        // with "Vibrate" off, the one vibration comes from the shake
        assertEquals(500, ((ShadowVibrator) Shadow.extract(app.getSystemService(Context.VIBRATOR_SERVICE))).getMilliseconds());
        // The fourth dot is empty again because the input was cleared after the failed attempt.
        assertFalse(dotFilled(3));
        assertTrue(service.getVisible());

        // the input was cleared: the right passcode now unlocks
        type("1234");
        assertFalse(service.getVisible());
    }

    @Test
    public void clearFifthDigitAndEmergency() {
        GenneralLockScreenService service = lockWithPasscode("Yes");
        type("12");
        // Clear drops the digits already entered. If "12" had been kept, typing 1234 next would
        // give 121234 rather than unlocking.
        PasscodeScreenLayout.getInstance().findViewById(R.id.txv_layout_passcode_clear).performClick();
        LockHost.idle();
        assertFalse(dotFilled(0));
        type("1234");
        assertFalse(service.getVisible());

        // Shows the lock again and taps 5 five times with no idle in between; by the end the
        // four-digit toast has shown.
        service.visibleLock(true);
        PasscodeScreenLayout keypad = PasscodeScreenLayout.getInstance();
        for (char digit : "55555".toCharArray()) {
            keypad.findViewById(KEYS[5]).performClick();
        }
        assertEquals(app.getString(R.string.Digit_Only_4), ShadowToast.getTextOfLatestToast());
        // Lets pending work from those taps run before the emergency key is pressed.
        LockHost.idle();

        // Emergency goes through ControllOrStartSystemActivity with key_start "emergency", the
        // same route SystemAppsTest follows for the dialer.
        keypad.findViewById(R.id.txv_layout_passcode_emergency).performClick();
        Intent emergency = shadowOf(app).getNextStartedActivity();
        assertEquals(ControllOrStartSystemActivity.class.getName(), emergency.getComponent().getClassName());
        assertEquals("emergency", emergency.getStringExtra("key_start"));
    }
}
