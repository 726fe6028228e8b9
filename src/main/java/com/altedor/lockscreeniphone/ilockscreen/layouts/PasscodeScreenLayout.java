/*
 * Inflates a four-digit passcode keypad, attaches it to a parent view group and unlocks when the
 * entered digits match the stored "Passcode" preference. The static getLayoutFromXml must run
 * first, since it records the context and parent that every other method uses; onFinishInflate
 * then binds the views and routes all twelve keys to one click listener. Each key press appends to
 * strPasscode, and checkPassInput redraws the four dots; on the fourth digit it either plays the
 * optional sound and hides the lock, or shakes the dots and clears the input.
 */
package com.altedor.lockscreeniphone.ilockscreen.layouts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altedor.lockscreeniphone.ilockscreen.R;
import com.altedor.lockscreeniphone.ilockscreen.configs.StaticMethod;
import com.altedor.lockscreeniphone.ilockscreen.customviews.CustomButtonIOS;
import com.altedor.lockscreeniphone.ilockscreen.customviews.CustomShapeNum;
import com.altedor.lockscreeniphone.ilockscreen.service.GenneralLockScreenService;
import com.altedor.lockscreeniphone.ilockscreen.ultils.ControllOrStartSystemActivity;
import com.altedor.lockscreeniphone.ilockscreen.ultils.DeviceUtil;
import com.altedor.lockscreeniphone.ilockscreen.ultils.ILockMainActivity;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;
import com.altedor.lockscreeniphone.ilockscreen.ultils.Utility;

public class PasscodeScreenLayout extends RelativeLayout {

    /**
     * Static fields are shared by every instance and are overwritten on each call to
     * getLayoutFromXml, so they always refer to the most recently inflated keypad and its parent.
     */
    public static PasscodeScreenLayout mPasscodeScreen;
    public static Context mContext;
    public static ViewGroup mViewGroup;

    private RelativeLayout rlt_layout_passcode_showhide, rlt_layout_show_passcode_pass, rlt_lout_dot;
    private TextView tv_layout_enter_passcode;
    private CustomShapeNum btn_layout_passcode_number1, btn_layout_passcode_number2, btn_layout_passcode_number3;
    private CustomShapeNum btn_layout_passcode_number4, btn_layout_passcode_number5, btn_layout_passcode_number6;
    private CustomShapeNum btn_layout_passcode_number7, btn_layout_passcode_number8, btn_layout_passcode_number9;
    private CustomButtonIOS btn_layout_passcode_number0;
    private TextView txv_layout_passcode_emergency, txv_layout_passcode_clear;
    private ImageView img_layout_passcode_shape1, img_layout_passcode_shape2, img_layout_passcode_shape3;
    private ImageView img_layout_passcode_shape4;

    /**
     * Digits entered so far, holding 0 to 4 characters; it is cleared after every four-digit
     * attempt and by the clear key.
     */
    private String strPasscode = "";
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the view, so posted
     * runnables run on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Inflates with attachToRoot false, so the view is created but not shown until openLayout adds
     * it to the recorded parent.
     */
    public static PasscodeScreenLayout getLayoutFromXml(Context context, ViewGroup viewgroup) {
        mContext = context;
        mViewGroup = viewgroup;

        mPasscodeScreen = (PasscodeScreenLayout) (LayoutInflater.from(context)).inflate(R.layout.layout_setpin, viewgroup, false);

        return mPasscodeScreen;
    }

    public static PasscodeScreenLayout getInstance(){
        return mPasscodeScreen;
    }

    public PasscodeScreenLayout(Context context) {
        super(context);
    }

    public PasscodeScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasscodeScreenLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Any "SetPasscode" value other than "No" or "0" (ignoring case) shows the keypad container.
     * It runs on every open, so a changed preference takes effect the next time the layout opens.
     */
    public void buildData(){
        // Hide Passcode Layout
        if (SharedPreferencesUtil.getpreferences(mContext, "SetPasscode").equalsIgnoreCase("No")
                || SharedPreferencesUtil.getpreferences(mContext, "SetPasscode").equalsIgnoreCase("0")){
            rlt_layout_passcode_showhide.setVisibility(GONE);
        }else {
            rlt_layout_passcode_showhide.setVisibility(VISIBLE);
        }
    }

    /**
     * Must be paired with closeLayout before opening again, because initData calls addView and the
     * framework throws if the view already has a parent.
     */
    public void openLayout(){
        initData();
        requestFocus();
        requestLayout();
    }

    public void closeLayout(){
        mViewGroup.removeView(PasscodeScreenLayout.this);
        clearFocus();
    }

    /**
     * Reads GenneralLockScreenService.getInstance() without a null check, so the service must be
     * running before the layout opens.
     */
    private void initData(){

        if (StaticMethod.hasSoftKeys(mContext, GenneralLockScreenService.getInstance().mWindowManager)){

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txv_layout_passcode_emergency.getLayoutParams();
            params.bottomMargin = (int) Utility.dipToPx(mContext, 35);
            txv_layout_passcode_emergency.setLayoutParams(params);

            RelativeLayout.LayoutParams paramsClear = (RelativeLayout.LayoutParams) txv_layout_passcode_clear.getLayoutParams();
            paramsClear.bottomMargin = (int) Utility.dipToPx(mContext, 35);
            txv_layout_passcode_clear.setLayoutParams(paramsClear);
        }

        mViewGroup.addView(PasscodeScreenLayout.this);

        buildData();
    }

    /**
     * A length above 3 means four digits are already held, so a further press only shows a toast
     * until the four-digit check resets the input. Example: "123" plus "4" becomes "1234", and
     * that call to checkPassInput fills dot 4 and runs the comparison.
     */
    public void numberClicked(String num) {

        if (strPasscode.length() > 3) {
            Toast.makeText(mContext, getResources().getString(R.string.Digit_Only_4), Toast.LENGTH_SHORT).show();
        } else {
            strPasscode += num;
            checkPassInput(strPasscode);
            if (SharedPreferencesUtil.getpreferences(mContext, "Vibrate").equalsIgnoreCase("Yes")) {
                DeviceUtil.runVibrateDot(mContext);
            }
        }
    }

    /**
     * Uses the longer runVibrate pattern here, whereas digit presses use runVibrateDot.
     */
    private void onClickedClear() {
        strPasscode = "";
        checkPassInput(strPasscode);
        if (SharedPreferencesUtil.getpreferences(mContext, "Vibrate").equalsIgnoreCase("Yes")) {
            DeviceUtil.runVibrate(mContext);
        }
    }

    /**
     * Reuses a live ControllOrStartSystemActivity if one exists; otherwise it starts one with the
     * "emergency" extra. FLAG_ACTIVITY_NEW_TASK is needed because the stored context need not be
     * an Activity.
     */
    private void OnClickedEmergency() {
        if (ControllOrStartSystemActivity.getInstance() != null) {
            ControllOrStartSystemActivity.getInstance().buildEmergencyDialer();
        } else {
            Intent in = new Intent(mContext, ControllOrStartSystemActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.putExtra("key_start", "emergency");
            mContext.startActivity(in);
        }
    }

    /**
     * One listener serves all digit, clear and emergency views and tells them apart by reference
     * identity, so any view added to the layout must be registered in onFinishInflate and given
     * its own branch here.
     */
    public View.OnClickListener numberPassClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btn_layout_passcode_number1) {
                numberClicked("1");
            }
            else if (v == btn_layout_passcode_number2) {
                numberClicked("2");
            }
            else if (v == btn_layout_passcode_number3) {
                numberClicked("3");
            } else if (v == btn_layout_passcode_number4) {
                numberClicked("4");
            } else if (v == btn_layout_passcode_number5) {
                numberClicked("5");
            } else if (v == btn_layout_passcode_number6) {
                numberClicked("6");
            } else if (v == btn_layout_passcode_number7) {
                numberClicked("7");
            } else if (v == btn_layout_passcode_number8) {
                numberClicked("8");
            } else if (v == btn_layout_passcode_number9) {
                numberClicked("9");
            } else if (v == btn_layout_passcode_number0) {
                numberClicked("0");
            } else if (v == txv_layout_passcode_clear) {
                onClickedClear();
            } else if (v == txv_layout_passcode_emergency) {
                OnClickedEmergency();
            }
        }
    };

    /**
     * Calling run() rather than start() executes the body synchronously on the handler's thread,
     * so the image updates happen on that thread after the posted delay.
     */
    private void checkPassInput(final String input){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a length of 0 resets all four dots. Each length from 1 to 4 fills
                        // just its own dot and relies on earlier calls having filled the ones
                        // before it. Typing "5" then "2" fills dot 1 and then dot 2.
                        if (input.length() == 0) {
                            Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.shape_circle_pin)).getBitmap();
                            img_layout_passcode_shape1.setImageBitmap(bm);
                            img_layout_passcode_shape2.setImageBitmap(bm);
                            img_layout_passcode_shape3.setImageBitmap(bm);
                            img_layout_passcode_shape4.setImageBitmap(bm);
                        }
                        if (input.length() == 1) {
                            Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.input_number)).getBitmap();
                            img_layout_passcode_shape1.setImageBitmap(bm);
                        }
                        if (input.length() == 2) {
                            Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.input_number)).getBitmap();
                            img_layout_passcode_shape2.setImageBitmap(bm);
                        }
                        if (input.length() == 3) {
                            Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.input_number)).getBitmap();
                            img_layout_passcode_shape3.setImageBitmap(bm);
                        }
                        if (input.length() == 4) {
                            Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.input_number)).getBitmap();
                            img_layout_passcode_shape4.setImageBitmap(bm);
                            // Compares the current field, not the input argument, case-insensitively
                            // against the stored "Passcode".
                            if (strPasscode.equalsIgnoreCase(SharedPreferencesUtil.getpreferences(mContext, "Passcode"))) {

                                // The player releases itself in its completion listener, so
                                // nothing else keeps a reference to it.
                                if (SharedPreferencesUtil.getpreferences(PasscodeScreenLayout.mContext,"Screen_Sound").equalsIgnoreCase(
                                        "Yes")) {
                                    MediaPlayer mp = MediaPlayer.create(PasscodeScreenLayout.mContext,
                                            R.raw.screen_sound);
                                    if (mp != null) {
                                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer player) {
                                                player.release();
                                            }
                                        });
                                        mp.start();
                                    }
                                }
                                // The reset call posts another runnable with an empty string,
                                // which redraws all four dots as empty for the next time the
                                // keypad is shown.
                                strPasscode = "";
                                checkPassInput(strPasscode);

                                // Each collaborator is checked for null, so unlocking still clears
                                // the input even when the service or activity is not running.
                                if(GenneralLockScreenService.getInstance() != null){
                                    GenneralLockScreenService.getInstance().visibleLock(false);
                                }

                                if(ILockMainActivity.getInstance() != null){
                                    ILockMainActivity.getInstance().onFinish();
                                }
                            } else {
                                try {
                                    // animShake vibrates regardless of the preference, so with
                                    // "Vibrate" set to "Yes" a wrong code vibrates twice.
                                    animShake(mContext, rlt_layout_show_passcode_pass);
                                    if (SharedPreferencesUtil.getpreferences(mContext, "Vibrate").equalsIgnoreCase(
                                            "Yes")) {
                                        DeviceUtil.runVibrate(mContext);
                                    }
                                    strPasscode = "";
                                    checkPassInput(strPasscode);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }).run();
            }
        });
    }

    /**
     * Shakes the given view with the anim_shake resource and always vibrates.
     */
    private void animShake(Context context, View v) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.anim_shake);
        v.startAnimation(shake);
        DeviceUtil.runVibrate(context);
    }

    /**
     * Runs after inflation, so every view field is bound before openLayout can touch it. The casts
     * require the layout XML to declare these exact view types.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        rlt_layout_passcode_showhide = (RelativeLayout) findViewById(R.id.rlt_layout_passcode_showhide);
        rlt_layout_show_passcode_pass = (RelativeLayout) findViewById(R.id.rlt_layout_show_passcode_pass);
        rlt_lout_dot = (RelativeLayout) findViewById(R.id.rlt_lout_dot);
        tv_layout_enter_passcode = (TextView) findViewById(R.id.tv_layout_enter_passcode);
        img_layout_passcode_shape1 = (ImageView) findViewById(R.id.img_layout_passcode_shape1);
        img_layout_passcode_shape2 = (ImageView) findViewById(R.id.img_layout_passcode_shape2);
        img_layout_passcode_shape3 = (ImageView) findViewById(R.id.img_layout_passcode_shape3);
        img_layout_passcode_shape4 = (ImageView) findViewById(R.id.img_layout_passcode_shape4);

        btn_layout_passcode_number1 = (CustomShapeNum) findViewById(R.id.btn_layout_passcode_number1);
        btn_layout_passcode_number2 = (CustomShapeNum) findViewById(R.id.btn_layout_passcode_number2);
        btn_layout_passcode_number3 = (CustomShapeNum) findViewById(R.id.btn_layout_passcode_number3);
        btn_layout_passcode_number4 = (CustomShapeNum) findViewById(R.id.btn_layout_passcode_number4);
        btn_layout_passcode_number5 = (CustomShapeNum) findViewById(R.id.btn_layout_passcode_number5);
        btn_layout_passcode_number6 = (CustomShapeNum) findViewById(R.id.btn_layout_passcode_number6);
        btn_layout_passcode_number7 = (CustomShapeNum) findViewById(R.id.btn_layout_passcode_number7);
        btn_layout_passcode_number8 = (CustomShapeNum) findViewById(R.id.btn_layout_passcode_number8);
        btn_layout_passcode_number9 = (CustomShapeNum) findViewById(R.id.btn_layout_passcode_number9);
        btn_layout_passcode_number0 = (CustomButtonIOS) findViewById(R.id.btn_layout_passcode_number0);
        txv_layout_passcode_emergency = (TextView) findViewById(R.id.txv_layout_passcode_emergency);
        txv_layout_passcode_clear = (TextView) findViewById(R.id.txv_layout_passcode_clear);

        btn_layout_passcode_number1.setOnClickListener(numberPassClick);
        btn_layout_passcode_number2.setOnClickListener(numberPassClick);
        btn_layout_passcode_number3.setOnClickListener(numberPassClick);
        btn_layout_passcode_number4.setOnClickListener(numberPassClick);
        btn_layout_passcode_number5.setOnClickListener(numberPassClick);
        btn_layout_passcode_number6.setOnClickListener(numberPassClick);
        btn_layout_passcode_number7.setOnClickListener(numberPassClick);
        btn_layout_passcode_number8.setOnClickListener(numberPassClick);
        btn_layout_passcode_number9.setOnClickListener(numberPassClick);
        btn_layout_passcode_number0.setOnClickListener(numberPassClick);
        txv_layout_passcode_emergency.setOnClickListener(numberPassClick);
        txv_layout_passcode_clear.setOnClickListener(numberPassClick);
    }

}
