/*
 * Draws a full-screen lock view over other apps through the window manager, and keeps its status
 * row (battery, Wi-Fi, airplane mode, Bluetooth, charging, carrier name and signal bars) and its
 * clock up to date from system broadcasts and a phone-state listener. onCreate registers the
 * receivers, builds the overlay once through initState, initView and attachLockScreenView (which
 * calls settingLockView and then setupData), applies the saved preferences and starts the signal
 * listener; onDestroy undoes each step. A vertical pager opens on page 1, the lock page; dragging
 * to page 0 fades the wallpaper or raises a blur, and with no passcode it hides the lock through
 * visibleLock(false). Static fields hold the window manager and the running instance, so other
 * classes reach the service through getInstance, and a non-null window manager tells a later
 * onCreate that the view already exists.
 */
package com.altedor.lockscreeniphone.ilockscreen.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altedor.lockscreeniphone.ilockscreen.R;
import com.altedor.lockscreeniphone.ilockscreen.adapters.LockScreenViewPagerAdapter;
import com.altedor.lockscreeniphone.ilockscreen.callbacks.OnHomePressedListener;
import com.altedor.lockscreeniphone.ilockscreen.configs.StaticMethod;
import com.altedor.lockscreeniphone.ilockscreen.customviews.BlurringViewiLockScreen;
import com.altedor.lockscreeniphone.ilockscreen.customviews.ProgressBlurViewInLockScreen;
import com.altedor.lockscreeniphone.ilockscreen.customviews.VerticalViewPager;
import com.altedor.lockscreeniphone.ilockscreen.layouts.LockScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.layouts.PasscodeScreenLayout;
import com.altedor.lockscreeniphone.ilockscreen.ultils.DeviceUtil;
import com.altedor.lockscreeniphone.ilockscreen.ultils.ILockMainActivity;
import com.altedor.lockscreeniphone.ilockscreen.ultils.LoadLockScreenFromAssetTask;
import com.altedor.lockscreeniphone.ilockscreen.ultils.LoadLockScreenStringPathTask;
import com.altedor.lockscreeniphone.ilockscreen.ultils.LoadPhotoFromResIdTask;
import com.altedor.lockscreeniphone.ilockscreen.ultils.LockscreenUtil;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;
import com.altedor.lockscreeniphone.ilockscreen.ultils.Utility;
import com.romainpiel.shimmer.Shimmer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GenneralLockScreenService extends Service {
    /**
     * Static, so it is shared by every instance: onCreate treats a non-null value as a sign that
     * the overlay was already built, and onDestroy sets it back to null.
     */
    public static WindowManager mWindowManager;
    /**
     * Set to the service in onCreate, before initState, which uses it to look up the window
     * manager; preference reads and the background tasks also go through it.
     */
    private static Context mContext = null;
    /**
     * The running instance, set in onCreate and cleared in onDestroy, so getInstance returns null
     * before the first start and after the service stops.
     */
    public static GenneralLockScreenService genneralLockScreenService;
    /**
     * Overlay window parameters built in initState and handed to addView in attachLockScreenView.
     */
    private WindowManager.LayoutParams mParams;
    private LayoutInflater mInflater = null;
    /**
     * Root of the overlay, inflated from the pager layout in initView; every view field below is
     * looked up inside it by settingLockView or setupData.
     */
    private View mLockscreenView = null;
    /**
     * Taken in initState from whether the standard keyguard is in place.
     */
    private boolean mIsLockEnable = false;
    /**
     * Target of the home and recent-apps presses reported by homeKeyClicked; while it is null that
     * receiver only logs.
     */
    private OnHomePressedListener mListener;
    private VerticalViewPager vpg_layout_lockscreen_bettery;
    private LockScreenViewPagerAdapter lockScreenViewPagerAdapter;
    /**
     * Clock strings written by InitDataTask on a background thread and copied into the text views
     * in its onPostExecute.
     */
    private String mDayOfMonth, mTime, mAmPm, mMonth, mDayName;
    private TextView txv_layout_unlock_am, txv_layout_unlock_day, txv_layout_unlock_time;
    private FrameLayout frl_lock_screen_background;
    private BlurringViewiLockScreen blurring_view;
    private LinearLayout lnl_inforDay;
    private RelativeLayout.LayoutParams mParamsInforHour;
    /**
     * Screen width in pixels, read from the display metrics at the end of setupData.
     */
    private int w;
    /**
     * Replaced with a new Shimmer on each clock refresh.
     */
    private Shimmer shimmer;
    /**
     * Clock fonts loaded from assets on each clock refresh: the first for the time, the second for
     * the date line outside Vietnamese.
     */
    private Typeface mTypefaceClock1, mTypefaceClock2;
    private ProgressBlurViewInLockScreen giv_lockscreen_blurbackground;
    /**
     * Last wallpaper bitmap delivered by whichever of the three loader tasks
     * setupBackGroundLockScreen started.
     */
    private Bitmap mBitmap;
    private TextView tv_mobi, tv_batter;
    private LinearLayout ln_battery;
    private ImageView img_wifi, img_batter, img_dropdown, img_charging, img_plane, img_bluetooth;
    /**
     * Four carrier signal bars, of which MyPhoneStateListener shows none to four.
     */
    private ImageView img_batt1, img_batt2, img_batt3, img_batt4;
    /**
     * The "SAVE" preferences file, opened in onCreate and read for the carrier name and the signal
     * and battery visibility switches.
     */
    private SharedPreferences sharedPreferences;
    private LockScreenViewPagerAdapter LockScreenAdapter;
    /**
     * Index of the last selected pager page, starting at 1, the lock page; scrollViewpager shows
     * the date row again only while this is 1.
     */
    private int page = 1;
    /**
     * Telephony manager and listener are set in getSignalStrengths, and onDestroy uses both to
     * stop the callbacks.
     */
    private TelephonyManager Tel;
    private MyPhoneStateListener MyListener;

    /**
     * Returns the instance set in onCreate, or null when no service has started or the last one
     * was destroyed.
     */
    public static GenneralLockScreenService getInstance() {
        return genneralLockScreenService;
    }

    /**
     * Determine that update the battery.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The "level" extra is taken as a percentage and shown as is, with no scale applied; a
            // missing extra counts as 0. Example: 47 writes "47%" and falls in the 40 to 49 band,
            // so the 50 percent icon is shown.
            int level = intent.getIntExtra("level", 0);
            tv_batter.setText(level + "%");
            // Each band includes its lower bound and excludes its upper one, so a value on a
            // boundary takes the higher band: 10 shows the 20 percent icon and 9 the 10 percent
            // icon.
            if (level >= 0 && level < 5) {
                img_batter.setImageDrawable(getResources().getDrawable(R.drawable.pin_5percent));
            } else if (level >= 5 && level < 10) {
                img_batter.setImageDrawable(getResources().getDrawable(R.drawable.pin_10percent));
            } else if (level >= 10 && level < 20) {
                img_batter.setImageDrawable(getResources().getDrawable(R.drawable.pin_20percent));
            } else if (level >= 20 && level < 30) {
                img_batter.setImageDrawable(getResources().getDrawable(R.drawable.pin_30percent));
            } else if (level >= 30 && level < 40) {
                img_batter.setImageDrawable(getResources().getDrawable(R.drawable.pin_40percent));
            } else if (level >= 40 && level < 50) {
                img_batter.setImageDrawable(getResources().getDrawable(R.drawable.pin_50percent));
            } else if (level >= 50 && level < 60) {
                img_batter.setImageDrawable(getResources().getDrawable(R.drawable.pin_60percent));
            } else if (level >= 60 && level < 70) {
                img_batter.setImageDrawable(getResources().getDrawable(R.drawable.pin_70percent));
            } else if (level >= 70 && level < 80) {
                img_batter.setImageDrawable(getResources().getDrawable(R.drawable.pin_80percent));
            } else if (level >= 80 && level < 90) {
                img_batter.setImageDrawable(getResources().getDrawable(R.drawable.pin_90percent));
            } else if (level >= 90 && level < 100) {
                img_batter.setImageDrawable(getResources().getDrawable(R.drawable.pin_90percent));
            } else if (level == 100) {
                img_batter.setImageDrawable(getResources().getDrawable(R.drawable.battery_fill));
            }
        }
    };

    /**
     * Determine that update the time.
     */
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Each minute tick starts a new InitDataTask, which rebuilds the time and date strings
            // off the main thread and then writes them to the text views.
            if (intent.getAction().equals("android.intent.action.TIME_TICK")) {
                InitDataTask initDataTask = new InitDataTask();
                initDataTask.execute();
            }
        }
    };

    /**
     * Determine that update the home action.
     */
    private BroadcastReceiver homeKeyClicked = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // The system sends this action with a "reason" extra whenever dialogs close; "homekey"
            // is passed on as a home press and "recentapps" as a long press, and any other reason,
            // or none, does nothing.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    Log.e("thunt", "action:" + action + ",reason:" + reason);
                    if (mListener != null) {
                        if (reason.equals("homekey")) {
                            mListener.onHomePressed();
                            Log.e("thunt", "action:" + action + "SYSTEM_DIALOG_REASON_HOME_KEY");
                        } else if (reason.equals("recentapps")) {
                            mListener.onHomeLongPressed();
                        }
                    }
                }
            }
        }
    };


    /**
     * Determine that update the charging action on.
     */

    private BroadcastReceiver ChargingOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Power connected only reveals the charging icon; the battery picture is left to
            // mBatInfoReceiver.
            img_charging.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Determine that update the charging action off.
     */
    private BroadcastReceiver ChargingOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // INVISIBLE rather than GONE keeps the icon's space in the status row, so the other
            // icons do not shift when power is removed.
            img_charging.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Determine that update the wifi strength.
     */
    private BroadcastReceiver StrengthWifi = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This runs on both connectivity changes and Wi-Fi state changes, so the icon is
            // checked again whenever either one fires.
            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            // Any state but enabled, including enabling or disabling, hides the Wi-Fi icon.
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                img_wifi.setVisibility(View.VISIBLE);
                Log.d("thunt", "onl");
                // The last scan results are searched for the access point whose BSSID matches the
                // current connection; the signal picture changes only when such a match is found.
                List<ScanResult> results = wifiManager.getScanResults();
                for (ScanResult result : results) {
                    if (result.BSSID.equals(wifiManager.getConnectionInfo().getBSSID())) {
                        // The current RSSI is read as one of five levels, 0 to 4, and shown as a
                        // percentage of the top level.
                        int level = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 5);
                        // Integer arithmetic maps the five levels to 0, 25, 50, 75 and 100.
                        // Example: level 3 gives 3 * 100 / 4 = 75, so the second picture shows,
                        // and level 1 gives 25 and the first.
                        int percentage = (level * 100 / 4);
                        if (percentage >= 100) {
                            img_wifi.setImageResource(R.drawable.wifi_black_3);
                        } else if (percentage >= 75) {
                            img_wifi.setImageResource(R.drawable.wifi_black_2);
                        } else if (percentage >= 50) {
                            img_wifi.setImageResource(R.drawable.wifi_black_1);
                        } else if (percentage >= 25) {
                            img_wifi.setImageResource(R.drawable.wifi_black_0);
                        }
                    }
                }
            } else {
                Log.d("thunt", "wifi off");
                img_wifi.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Determine that update the airplane.
     */
    private BroadcastReceiver ActionAirPlane = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Before API 17 the airplane flag lives in Settings.System, from API 17 on in
            // Settings.Global; a missing value reads as 0, meaning off. When the flag is on, the
            // plane icon replaces the carrier name, and when it is off, the carrier name comes
            // back.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (Settings.System.getInt(context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) != 0) {
                    img_plane.setVisibility(View.VISIBLE);
                    tv_mobi.setVisibility(View.GONE);
                } else {
                    img_plane.setVisibility(View.GONE);
                    tv_mobi.setVisibility(View.VISIBLE);
                }
            } else {
                if (Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
                    img_plane.setVisibility(View.VISIBLE);
                    tv_mobi.setVisibility(View.GONE);
                } else {
                    img_plane.setVisibility(View.GONE);
                    tv_mobi.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Determine that update the bluetooth state.
     */
    private final BroadcastReceiver mReceiverBlutooth = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equalsIgnoreCase(BluetoothAdapter.ACTION_STATE_CHANGED)) {

                // A missing state extra reads as ERROR. Only the settled on and off states change
                // the icon, so the turning-on and turning-off states leave it as it was until the
                // change ends.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                switch (state) {

                    case BluetoothAdapter.STATE_OFF:
                        img_bluetooth.setVisibility(View.GONE);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        img_bluetooth.setVisibility(View.VISIBLE);
                        break;
                }
            }

        }
    };

    @Override
    public void onCreate() {

        // These receivers run on the main thread, the same one onCreate runs on, and each of them
        // writes to view fields that setupData fills further down.
        registerReceiver(this.ChargingOnReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        registerReceiver(this.ChargingOffReceiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));

        IntentFilter filter = new IntentFilter();
        // The string action is the network connectivity change broadcast; together with the Wi-Fi
        // state action, it drives StrengthWifi.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(this.StrengthWifi, filter);

        // This string is the broadcast the system sends when airplane mode is turned on or off.
        registerReceiver(this.ActionAirPlane, new IntentFilter("android.intent.action.AIRPLANE_MODE"));
        registerReceiver(mReceiverBlutooth, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // TIME_TICK arrives once a minute and reaches only receivers registered in code, as this
        // one is, which is why the clock refresh is hooked up here.
        registerReceiver(this.timeReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
        registerReceiver(this.homeKeyClicked, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Opened before the view is built, because setVisility and setNameMobi read it after the
        // overlay exists.
        sharedPreferences = getSharedPreferences("SAVE", MODE_PRIVATE);

        mContext = this;
        genneralLockScreenService = this;
        SharedPreferencesUtil.init(mContext);
        // The window manager is static, so it outlives a single service instance until onDestroy
        // clears it. Once it is set, a later onCreate skips building and attaching the view again,
        // and only refreshes status bar state below.
        if (mWindowManager == null) {
            // The order matters: initState creates mParams and the window manager, initView
            // inflates the view, and attachLockScreenView adds nothing unless all three are
            // non-null.
            initState();
            initView();
            attachLockScreenView();
        }
        // "VIEWSERVICE_RUNNING" is "Yes" whenever the lock is shown, here and in
        // visibleLock(true), and "No" after visibleLock(false).
        SharedPreferencesUtil.savePreferences(mContext, "VIEWSERVICE_RUNNING", "Yes");

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so this receiver may fire at once with the
        // last known level: it is registered only once setupData has looked up tv_batter and
        // img_batter.
        registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Applies the saved "SIGNAL" and "BATTERY" switches, which both default to true.
        setVisility();

        setNameMobi();

        // Reads the charging state at once, so the charging icon is right at start without waiting
        // for a power-connected broadcast.
        if (isPhonePluggedIn(this)) {
            img_charging.setVisibility(View.VISIBLE);
            img_batter.setImageDrawable(getResources().getDrawable(R.drawable.battery_fill_charging));
        }
        // The signal listener starts last; onDestroy relies on the Tel and MyListener fields set
        // here.
        getSignalStrengths();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Everything onCreate registered goes with the service. The pages are closed, the lock
        // view is removed and the statics are cleared, so that a later start builds it again.
        unregisterReceiver(this.ChargingOnReceiver);
        unregisterReceiver(this.ChargingOffReceiver);
        unregisterReceiver(this.StrengthWifi);
        unregisterReceiver(this.ActionAirPlane);
        unregisterReceiver(mReceiverBlutooth);
        unregisterReceiver(this.timeReceiver);
        unregisterReceiver(this.homeKeyClicked);
        unregisterReceiver(this.mBatInfoReceiver);
        // LISTEN_NONE stops every callback to this listener, so it no longer touches the removed
        // views.
        Tel.listen(MyListener, PhoneStateListener.LISTEN_NONE);
        // A non-null pager means settingLockView ran, which happens only just after addView, so
        // the view is known to be attached; the adapter is detached before the view is removed
        // from the window.
        if (vpg_layout_lockscreen_bettery != null) {
            vpg_layout_lockscreen_bettery.setAdapter(null);
            mWindowManager.removeView(mLockscreenView);
        }
        // Clearing the static lets the next onCreate pass its null check and build and attach a
        // new overlay.
        mWindowManager = null;
        genneralLockScreenService = null;
        super.onDestroy();
    }

    /**
     * Inits the view.
     */
    private void initView() {
        // Both steps are guarded, so when visibleLock calls this again it reuses the inflater and
        // the view instead of inflating a second copy.
        if (mInflater == null) {
            mInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (mLockscreenView == null) {
            // Inflated with no parent because the window manager becomes its parent in addView.
            mLockscreenView = mInflater.inflate(R.layout.layout_lockscreen_viewpager, null);
        }
    }

    /**
     * Inits the state.
     */
    private void initState() {
        // Fresh parameters are built on each call: a full-screen, centered window held in
        // portrait.
        mIsLockEnable = LockscreenUtil.getInstance(mContext).isStandardKeyguardState();
        mParams = new WindowManager.LayoutParams();
        mParams.gravity = Gravity.CENTER;
        mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // FLAG_NOT_FOCUSABLE keeps key focus with the window below while touches inside the
        // overlay still reach it; KEEP_SCREEN_ON holds the display on while the overlay is
        // visible, and LAYOUT_NO_LIMITS and LAYOUT_IN_SCREEN let it cover the whole screen, status
        // bar area included.
        mParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.format = PixelFormat.TRANSPARENT;
        // TYPE_SYSTEM_ERROR puts the window in a system overlay layer above normal app windows,
        // and adding such a window needs the draw-over-other-apps permission.
        mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            mParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            mParams.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        }
        // An existing window manager is kept; otherwise it is looked up through mContext, which
        // onCreate sets first.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);


        }
    }

    /**
     * Hide navigation bar.
     */
    public void hideNavigationBar() {
        try {
            // The immersive, hide-navigation and fullscreen flags hide both system bars; any
            // exception, including one from a view that was never inflated, is only printed.
            mLockscreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Visible lock normal.
     *
     * @param visibleNormalLock the visible normal lock
     */
    public void visibleLockNormal(boolean visibleNormalLock) {
        // True shows the view and, when the lock layout exists, collapses its sliding panel so it
        // reopens closed; false only hides the view and requires that it was already inflated.
        if (visibleNormalLock) {
            if (mLockscreenView != null) {
                mLockscreenView.setVisibility(View.VISIBLE);
            }
            if (LockScreenLayout.getInstance() != null) {
                Log.d("thunt", "UnlockLayout.getInstance()_LockViewService");
                LockScreenLayout.getInstance().mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            hideNavigationBar();
        } else {
            mLockscreenView.setVisibility(View.GONE);
        }
    }

    /**
     * Attach lock screen view.
     */
    private void attachLockScreenView() {
        // Does nothing until initState and initView have both run. The view is added first, then
        // settingLockView sets up the pager and setupData finds the status views, starts the clock
        // and loads the wallpaper.
        if (mWindowManager != null && mLockscreenView != null && mParams != null) {
            hideNavigationBar();
            mWindowManager.addView(mLockscreenView, mParams);
            mLockscreenView.setFocusableInTouchMode(true);
            settingLockView();
            setupData();
        }
    }

    /**
     * @return the boolean is visible of service
     */
    public boolean getVisible() {
        // True only for VISIBLE; both GONE, set by visibleLock(false), and INVISIBLE count as
        // hidden.
        return mLockscreenView.getVisibility() == View.VISIBLE ? true : false;
    }

    /**
     * Setup data.
     */
    private void setupData() {
        // Runs after settingLockView within attachLockScreenView, and every receiver plus
        // setVisility and setNameMobi depend on these lookups having been done.
        tv_mobi = (TextView) mLockscreenView.findViewById(R.id.tv_mobi);
        tv_batter = (TextView) mLockscreenView.findViewById(R.id.tv_batter);
        img_wifi = (ImageView) mLockscreenView.findViewById(R.id.img_wifi);
        img_dropdown = (ImageView) mLockscreenView.findViewById(R.id.img_dropdown);
        img_plane = (ImageView) mLockscreenView.findViewById(R.id.img_plane);
        img_bluetooth = (ImageView) mLockscreenView.findViewById(R.id.img_bluetooth);

        img_charging = (ImageView) mLockscreenView.findViewById(R.id.img_charging);
        img_batter = (ImageView) mLockscreenView.findViewById(R.id.img_batter);

        ln_battery = (LinearLayout) mLockscreenView.findViewById(R.id.ln_battery);
        img_batt1 = (ImageView) mLockscreenView.findViewById(R.id.img_batt1);
        img_batt2 = (ImageView) mLockscreenView.findViewById(R.id.img_batt2);
        img_batt3 = (ImageView) mLockscreenView.findViewById(R.id.img_batt3);
        img_batt4 = (ImageView) mLockscreenView.findViewById(R.id.img_batt4);

        txv_layout_unlock_time = (TextView) mLockscreenView.findViewById(R.id.txv_layout_unlock_time);

        txv_layout_unlock_am = (TextView) mLockscreenView.findViewById(R.id.txv_layout_unlock_am);

        txv_layout_unlock_day = (TextView) mLockscreenView.findViewById(R.id.txv_layout_unlock_day);

        lnl_inforDay = (LinearLayout) mLockscreenView.findViewById(R.id.lnl_inforDay);

        frl_lock_screen_background = (FrameLayout) mLockscreenView.findViewById(R.id.frl_lock_screen_background);

        blurring_view = (BlurringViewiLockScreen) mLockscreenView.findViewById(R.id.blurring_view);

        giv_lockscreen_blurbackground = (ProgressBlurViewInLockScreen) mLockscreenView.findViewById(R.id.giv_lockscreen_blurbackground);

        mParamsInforHour = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // Fills the clock at once rather than waiting up to a minute for the first TIME_TICK.
        InitDataTask initDataTask = new InitDataTask();
        initDataTask.execute();

        // Starts the asynchronous wallpaper load, which sets the blurred background and the blur
        // source when it finishes.
        setupBackGroundLockScreen();
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        w = displaymetrics.widthPixels;

        // The blur overlay starts fully transparent; scrollViewpager raises it while the user
        // drags toward page 0 with a passcode set.
        blurring_view.setAlpha(0);

    }

    /**
     * @param visibleLock the visible visible lock
     */
    public void visibleLock(boolean visibleLock) {

        // True either shows the existing overlay again or, if it was never set up, builds and
        // attaches it; false hides it and needs the pager from an earlier attach.
        if (visibleLock) {
            SharedPreferencesUtil.savePreferences(mContext, "VIEWSERVICE_RUNNING", "Yes");
            // The pager is non-null only after settingLockView has run. That means the view was
            // attached earlier, so it only needs to be shown again, reset to page 1 and given the
            // saved passcode and slide text instead of being re-inflated.
            if (mLockscreenView != null && vpg_layout_lockscreen_bettery != null) {
                mLockscreenView.setVisibility(View.VISIBLE);
                if (PasscodeScreenLayout.getInstance() != null) {
                    PasscodeScreenLayout.getInstance().buildData();
                }
                if (LockScreenLayout.getInstance() != null) {
                    LockScreenLayout.getInstance().setTextSlide();
                }
                // Page 1 is the lock page, so each show starts there, and the background's full
                // opacity is restored after a drag may have faded it.
                vpg_layout_lockscreen_bettery.setCurrentItem(1);
                frl_lock_screen_background.setAlpha(1);
            } else {
                initView();
                attachLockScreenView();
            }
            hideNavigationBar();
        } else {
            // Hiding also resets the pager to page 1 and clears the blur, so the next show starts
            // from the lock page with the plain wallpaper.
            SharedPreferencesUtil.savePreferences(mContext, "VIEWSERVICE_RUNNING", "No");
            mLockscreenView.setVisibility(View.GONE);
            vpg_layout_lockscreen_bettery.setCurrentItem(1);
            blurring_view.setAlpha(0);
        }

    }

    /**
     * Setting lock view.
     */
    private void settingLockView() {
        // The pager has page 0 above the lock page at index 1; drags toward page 0 feed
        // scrollViewpager, which handles fading and unlocking.
        vpg_layout_lockscreen_bettery = (VerticalViewPager) mLockscreenView.findViewById(R.id.vpg_layout_lockscreen_bettery);
        LockScreenAdapter = new LockScreenViewPagerAdapter(this);
        vpg_layout_lockscreen_bettery.setAdapter(LockScreenAdapter);
        vpg_layout_lockscreen_bettery.setCurrentItem(1);
        vpg_layout_lockscreen_bettery.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                page = position;
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // The offset is clamped to 0 to 1 because scrollViewpager uses it directly as an
                // alpha value.
                if (offset < 0) {
                    offset = 0;
                } else if (offset > 1) {
                    offset = 1;
                }
                scrollViewpager(position, offset, offsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        vpg_layout_lockscreen_bettery.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    /**
     * Scroll viewpager.
     *
     * @param position         the position
     * @param offset           the offset
     * @param offsetPixels the offset pixels
     */
    private void scrollViewpager(int position, float offset, int offsetPixels) {
        // Position 0 means page 0 is at least partly in view; the date row is hidden then and
        // shown again only while the last selected page is 1.
        if (position == 0) {
            lnl_inforDay.setVisibility(View.GONE);
        } else if (page == 1) {
            lnl_inforDay.setVisibility(View.VISIBLE);
        }
        // While dragging from page 1 toward page 0, the offset runs from near 1 down to 0. With no
        // passcode the wallpaper alpha follows it down to 0; with a passcode, the blur alpha is 1
        // - offset and rises to 1, so at offset 0.3 the blur is at 0.7.
        if (position == 0) {
            if (SharedPreferencesUtil.getpreferences(mContext, "SetPasscode").
                    equalsIgnoreCase("No")) {
                frl_lock_screen_background.setAlpha(offset);
            } else {
                blurring_view.setAlpha(1 - offset);
            }
            // Both being 0 at position 0 means page 0 has fully settled; only then, and only with
            // "SetPasscode" "No", does the unlock run: optional sound, optional vibration, the
            // activity's onFinish and hiding the lock.
            if (offset == 0 && offsetPixels == 0) {
                if (SharedPreferencesUtil.getpreferences(mContext, "SetPasscode").
                        equalsIgnoreCase("No")) {

                    if (SharedPreferencesUtil.getpreferences(mContext, "Screen_Sound").
                            equalsIgnoreCase("Yes")) {
                        // MediaPlayer.create returns null when the sound resource cannot be
                        // prepared, so start is called only on a non-null player, which is
                        // released once the sound has played.
                        final MediaPlayer mp = MediaPlayer.create(mContext, R.raw.screen_sound);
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
                    if (SharedPreferencesUtil.getpreferences(mContext, "Vibrate").
                            equalsIgnoreCase("Yes")) {
                        DeviceUtil.runVibrate(mContext);
                    }

                    if (ILockMainActivity.getInstance() != null) {
                        ILockMainActivity.getInstance().onFinish();
                    }
                    // Hides the overlay, marks "VIEWSERVICE_RUNNING" as "No" and puts the pager
                    // back on page 1 for the next show.
                    visibleLock(false);
                }
            }
        } else if (position == 1) {
            // Settling back on page 1 with no passcode restores the full wallpaper and clears the
            // blur, so the lock page looks as it did at the start.
            if (offset == 0 && offsetPixels == 0) {
                if (SharedPreferencesUtil.getpreferences(mContext, "SetPasscode").
                        equalsIgnoreCase("No")) {
                    frl_lock_screen_background.setAlpha(1);
                    blurring_view.setAlpha(0);
                }
            }
        }
    }

    /**
     * Gets the cover layout params.
     *
     * @return the cover layout params
     */
    private WindowManager.LayoutParams getCoverLayoutParams() {
        // Sizes a window to the whole display in portrait regardless of the current rotation: the
        // width is the shorter side and the height the longer one.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        if (StaticMethod.hasSoftKeys(mContext, mWindowManager)) {
            DisplayMetrics metrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            params.y = 0;
            params.width = Math.min(metrics.widthPixels, metrics.heightPixels);
            // With soft keys, their height is added so the window also covers the navigation bar
            // area. Example: a 1920 by 1080 display with 144-pixel keys gives a 1080 by 2064
            // window.
            params.height = Math.max(metrics.widthPixels, metrics.heightPixels) + StaticMethod.getSoftKeyHeight();
            params.gravity = Gravity.TOP;
            params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
            params.format = PixelFormat.TRANSLUCENT;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            params.y = 0;
            params.width = Math.min(metrics.widthPixels, metrics.heightPixels);
            params.height = Math.max(metrics.widthPixels, metrics.heightPixels);
            params.gravity = Gravity.TOP;
            params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
            params.format = PixelFormat.TRANSLUCENT;
        }
        return params;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding clients receive a null binder.
        return null;
    }

    /**
     * Determine whether is charging.
     *
     * @param context the context
     * @return the boolean is charging
     */
    private boolean isPhonePluggedIn(Context context) {
        boolean charging = false;

        // Registering a null receiver registers nothing and only returns the current sticky
        // battery intent.
        final Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Charging is true if the status is CHARGING or the plug is USB or AC. Example: a full
        // battery on AC reports status FULL, yet the AC plug still makes this true.
        boolean batteryCharge = status == BatteryManager.BATTERY_STATUS_CHARGING;

        int chargePlug = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
        boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

        if (batteryCharge)
            charging = true;
        if (usbCharge)
            charging = true;
        if (acCharge)
            charging = true;

        return charging;
    }

    /**
     * Sets the carrier label in tv_mobi, so setupData must have run first.
     */
    private void setNameMobi() {
        // When "MOBINAME" has never been saved, the network operator name is the default. With no
        // operator name, the no-SIM text is shown. If the result is empty, the operator name is
        // shown as it is.
        String name = sharedPreferences.getString("MOBINAME", Utility.getGSMMobile(GenneralLockScreenService.this));
        // The operator check comes first, so with no operator name the no-SIM text wins even when
        // a custom name was saved.
        if (Utility.getGSMMobile(GenneralLockScreenService.this).equalsIgnoreCase("")) {
            tv_mobi.setText(getResources().getString(R.string.no_sim));
        } else if (name.equalsIgnoreCase("")) {
            tv_mobi.setText("" + Utility.getGSMMobile(GenneralLockScreenService.this));
        } else {
            tv_mobi.setText("" + name);
        }
    }

    /**
     * Setup back ground lock screen.
     */
    public void setupBackGroundLockScreen() {
        // Any "imageid" other than "0" is passed to the asset loader; "0" falls through to a saved
        // image path or the built-in default.
        if (!SharedPreferencesUtil.getpreferences(mContext, "imageid").equalsIgnoreCase("0")) {
            String result = SharedPreferencesUtil.getpreferences(mContext, "imageid");
            LoadLockScreenFromAssetTask task = new LoadLockScreenFromAssetTask(mContext, new LoadLockScreenFromAssetTask.CommunicatorLoadPhoto() {


                @Override
                public void onPostExecute(Bitmap bitmap) {
                    mBitmap = bitmap;
                    giv_lockscreen_blurbackground.setBitmapBackground(bitmap);

                    // The blurring view is pointed at the background frame only after the bitmap
                    // is set, so it blurs the loaded wallpaper.
                    blurring_view.setBlurredView(frl_lock_screen_background);
                }
            });
            task.execute(result);
        } else {
            String result = null;
            // An empty "ImagePath" leaves result as null. Null, or the unset "0", gets the bundled
            // default wallpaper.
            if (!SharedPreferencesUtil.getpreferences(mContext, "ImagePath").equalsIgnoreCase("")) {
                result = SharedPreferencesUtil.getpreferences(mContext, "ImagePath");
            }

            Log.e("thunt", "Image Path - " + result);
            // The literal "0" counts as no path here as well, so it also gets the default
            // wallpaper.
            if (result == null || result.equals("0")) {

                LoadPhotoFromResIdTask task = new LoadPhotoFromResIdTask(mContext, new LoadPhotoFromResIdTask.CommunicatorLoadPhoto() {

                    @Override
                    public void onPostExecute(Bitmap bitmap) {
                        mBitmap = bitmap;
                        giv_lockscreen_blurbackground.setBitmapBackground(bitmap);

                        blurring_view.setBlurredView(frl_lock_screen_background);
                    }
                });
                // Loads the built-in wallpager_09 drawable as the default wallpaper.
                task.execute(R.drawable.wallpager_09);

            } else {
                LoadLockScreenStringPathTask task = new LoadLockScreenStringPathTask(mContext, new LoadLockScreenStringPathTask.CommunicatorLoadPhoto() {

                    @Override
                    public void onPostExecute(Bitmap bitmap) {
                        mBitmap = bitmap;
                        giv_lockscreen_blurbackground.setBitmapBackground(mBitmap);

                        blurring_view.setBlurredView(frl_lock_screen_background);
                    }
                });
                // A saved file path is loaded through the string-path task, whose callback wires
                // up the same two views as the other loaders.
                task.execute(result);

            }

        }
    }

    private void setVisility() {
        // Both switches default to true, so before any setting is saved the row and the percentage
        // text are shown.
        boolean signal = sharedPreferences.getBoolean("SIGNAL", true);
        boolean battery = sharedPreferences.getBoolean("BATTERY", true);

        if (signal) {
            // The "SIGNAL" switch controls ln_battery, and the "BATTERY" switch controls only the
            // percentage text, not the battery icon.
            ln_battery.setVisibility(View.VISIBLE);
        } else {
            ln_battery.setVisibility(View.GONE);
        }

        if (battery) {
            tv_batter.setVisibility(View.VISIBLE);
        } else {
            tv_batter.setVisibility(View.GONE);
        }
    }

    /**
     * Initial variables.
     */
    private class InitDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * doInBackground builds the clock strings and fonts into the outer fields, and
         * onPostExecute, which runs on the main thread, copies them into the text views; setupData
         * and each minute tick start a new task.
         */
        @SuppressLint("SimpleDateFormat")
        @Override
        protected Void doInBackground(Void... params) {
            shimmer = new Shimmer();
            // Both font files are read from assets on every run, so createFromAsset throws if
            // either path is missing.
            mTypefaceClock1 = Typeface.createFromAsset(mContext.getAssets(), "fonts/normal-font.ttf");
            mTypefaceClock2 = Typeface.createFromAsset(mContext.getAssets(), "fonts/bold-font.ttf");
            Calendar calendar = Calendar.getInstance();
            // mDayOfMonth is the plain day of the month, such as "7".
            mDayOfMonth = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            final Date now = new Date();
            // A 12-hour time with a separate marker is the default. Example: 13:05 gives "1:05"
            // and "PM".
            SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm");
            mTime = timeFormat.format(now);
            Log.d("thunt", "mTime: " + mTime);
            mAmPm = new SimpleDateFormat("a").format(now);
            // "TimeFormat" "Yes" repeats the 12-hour format, "No" switches to 24-hour, and any
            // other value keeps the default set above.
            if (SharedPreferencesUtil.getpreferences(mContext, "TimeFormat").
                    equalsIgnoreCase("Yes")) {
                Date now1 = new Date();
                SimpleDateFormat timeFormat1 = new SimpleDateFormat("h:mm");
                mTime = timeFormat1.format(now1);
                mAmPm = new SimpleDateFormat("a").format(now1);
            }
            if (SharedPreferencesUtil.getpreferences(mContext, "TimeFormat").
                    equalsIgnoreCase("No")) {
                Date now2 = new Date();
                // "H:mm" gives a 24-hour clock that runs from 0 to 23, so midnight reads "0:00".
                // Because no AM or PM marker is needed, mAmPm is left empty.
                SimpleDateFormat timeFormat2 = new SimpleDateFormat("H:mm");
                mTime = timeFormat2.format(now2);
                mAmPm = "";
            }

            // Four or more M letters give the full month name, and "EEEE" the full weekday name,
            // both in the default locale, such as "March" and "Tuesday".
            SimpleDateFormat enMonthFormat = new SimpleDateFormat("MMMMMMMMM");
            mMonth = enMonthFormat.format(calendar.getTime());
            SimpleDateFormat enDayFormat = new SimpleDateFormat("EEEE");
            mDayName = enDayFormat.format(new Date());

            // Writes "onsound" as true into the "dovui" preferences on every refresh.
            addStateSound(mContext, true);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The Handler is created in onPostExecute on the main thread, and the inner Runnable
            // is called through run(), so the text and font updates below run on the main thread,
            // where view changes are allowed.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            txv_layout_unlock_time.setTypeface(mTypefaceClock1);

                            // Outside Vietnamese the date reads weekday, month, day, as in
                            // "Tuesday, March 7", in the bold font; in Vietnamese the day comes
                            // before the month and the font is left as it was.
                            boolean isVietnamese = Locale.getDefault().getLanguage()
                                    .equals("vi");
                            txv_layout_unlock_time.setText(mTime);
                            txv_layout_unlock_am.setText(mAmPm);
                            if (isVietnamese == false) {
                                txv_layout_unlock_day.setText(mDayName
                                        + ", " + mMonth + " " + mDayOfMonth);
                                txv_layout_unlock_day.setTypeface(mTypefaceClock2);
                            } else {
                                txv_layout_unlock_day.setText(mDayName
                                        + ", " + mDayOfMonth + " " + mMonth);
                            }
                        }
                    }).run();
                }
            });
        }

        /**
         * commit writes synchronously, which is acceptable here because it is called from
         * doInBackground, off the main thread.
         */
        public void addStateSound(Context context, boolean on) {
            SharedPreferences pref = context.getSharedPreferences("dovui", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("onsound", on);
            editor.commit();
        }
    }


    /**
     * Turns each GSM signal report into a number of visible bars in the status row.
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Bands by GSM strength: 0 shows no bars, 1 to 5 one, 6 to 10 two, 11 to 15 three, and
            // any other value all four. Example: 12 shows three bars.
            if (signalStrength.getGsmSignalStrength() == 0) {
                img_batt1.setVisibility(View.GONE);
                img_batt2.setVisibility(View.GONE);
                img_batt3.setVisibility(View.GONE);
                img_batt4.setVisibility(View.GONE);
            } else if (signalStrength.getGsmSignalStrength() > 0
                    && signalStrength.getGsmSignalStrength() <= 5) {
                img_batt1.setVisibility(View.VISIBLE);
                img_batt2.setVisibility(View.GONE);
                img_batt3.setVisibility(View.GONE);
                img_batt4.setVisibility(View.GONE);
            } else if (signalStrength.getGsmSignalStrength() > 5
                    && signalStrength.getGsmSignalStrength() <= 10) {
                img_batt1.setVisibility(View.VISIBLE);
                img_batt2.setVisibility(View.VISIBLE);
                img_batt3.setVisibility(View.GONE);
                img_batt4.setVisibility(View.GONE);
            } else if (signalStrength.getGsmSignalStrength() > 10
                    && signalStrength.getGsmSignalStrength() <= 15) {
                img_batt1.setVisibility(View.VISIBLE);
                img_batt2.setVisibility(View.VISIBLE);
                img_batt3.setVisibility(View.VISIBLE);
                img_batt4.setVisibility(View.GONE);
            } else {
                img_batt1.setVisibility(View.VISIBLE);
                img_batt2.setVisibility(View.VISIBLE);
                img_batt3.setVisibility(View.VISIBLE);
                img_batt4.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates the listener and stores it with the telephony manager in fields, so onDestroy can
     * later unregister the same listener.
     */
    private void getSignalStrengths() {
        MyListener = new MyPhoneStateListener();
        Tel = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is registered for signal strength changes.
        Tel.listen(MyListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }
}
