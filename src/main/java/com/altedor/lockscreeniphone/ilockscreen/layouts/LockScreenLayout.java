/*
 * Lock screen view with a shimmering unlock hint, a slide-up panel of quick toggles and a
 * brightness bar, and a grid of notifications. getLayoutFromXml inflates it and records the
 * context and parent in static fields. onFinishInflate binds the children and listeners.
 * openLayout adapts margins for soft keys, syncs the toggles and attaches the view; when
 * notification access is granted, it also registers a receiver and asks the listener service for
 * the current list. Each list broadcast is deserialized off the main thread and installed as a new
 * grid adapter on it; closeLayout detaches the view and unregisters the receiver.
 */
package com.altedor.lockscreeniphone.ilockscreen.layouts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.util.Attributes;
import com.altedor.lockscreeniphone.ilockscreen.Manifest;
import com.altedor.lockscreeniphone.ilockscreen.R;
import com.altedor.lockscreeniphone.ilockscreen.adapters.GridViewAdapter;
import com.altedor.lockscreeniphone.ilockscreen.configs.StaticMethod;
import com.altedor.lockscreeniphone.ilockscreen.models.Model;
import com.altedor.lockscreeniphone.ilockscreen.service.GenneralLockScreenService;
import com.altedor.lockscreeniphone.ilockscreen.ultils.ILockMainActivity;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SharedPreferencesUtil;
import com.altedor.lockscreeniphone.ilockscreen.ultils.SlideStaskFunction;
import com.altedor.lockscreeniphone.ilockscreen.ultils.Utility;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is both the click listener for its image buttons and the checked-change listener
 * for the four toggles. The handlers tell sources apart by id or by object reference.
 */
public class LockScreenLayout extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Last inflated instance, returned by getInstance; it is null until getLayoutFromXml has run.
     */
    public static LockScreenLayout mLayoutLockScreen = null;
    /**
     * Shared by every instance. openLayout and closeLayout read them, so getLayoutFromXml must set
     * them first.
     */
    public static Context mContext = null;
    public static ViewGroup mViewGroup = null;
        public SlidingUpPanelLayout mSlidingUpPanel;
    private TextView tvClearNoti;

    private GridView gridViewNotification;

    private ShimmerTextView stvLayoutUnlock;
    public ImageView imgCamera;
    public ImageView imgSlideUpArrow;
    private CheckBox cbxWifi;
    private CheckBox cbxBlutooth;
    private CheckBox cbxMute;
    private CheckBox cbxOrientation;
    public ImageView imgFlash;
    public ImageView imgTimer;
    public ImageView imgCaculator;
    public ImageView imgCameraSlide;

    private SeekBar skbBrightNess;

    private boolean checkState = false;
    public static Camera camera;

    private ImageView unlock_slideup;

    //gridviewNoti
    private List<Model> mModelList;
    /**
     * Rebuilt on every non-empty notification broadcast. Clear-all and the remove callback notify
     * it after changing mModelList.
     */
    private GridViewAdapter notiAdapter;
    /**
     * Non-null only between an openLayout that registered it and the following closeLayout.
     */
    private NotificationReceiver nReceiver;
    private Shimmer shimmer;
    private SeekBar skb_layout_slideup_brightness;

    private GridView grid_notification_statusbar;
    private ImageView ic_arrow;
    private GridViewAdapter adapterStatusBar;
    private FrameLayout slideup_cameraheight;

    public LockScreenLayout(Context context) {
        super(context);
    }

    public LockScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the context and parent before inflating. Inflating with attachToRoot false leaves the
     * view detached until openLayout adds it.
     */
    public static LockScreenLayout getLayoutFromXml(Context context, ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
        mLayoutLockScreen = (LockScreenLayout) LayoutInflater.from(context).inflate(R.layout.layout_lockscreen, viewGroup, false);
        return mLayoutLockScreen;

    }

    public static LockScreenLayout getInstance() {
        return mLayoutLockScreen;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs during inflation, once the XML children exist. Each id below must exist in the
        // inflated layout, or the listener calls that follow throw.
        mSlidingUpPanel = (SlidingUpPanelLayout) findViewById(R.id.slu_layout_unlock);


        tvClearNoti = (TextView) findViewById(R.id.tv_clearNoti);

        gridViewNotification = (GridView) findViewById(R.id.gridViewNotification);
        stvLayoutUnlock = (ShimmerTextView) findViewById(R.id.stv_layout_unlock);
        imgCamera = (ImageView) findViewById(R.id.img_layout_unlock_camera);
        imgSlideUpArrow = (ImageView) findViewById(R.id.img_layout_slideup_arrow);
        cbxWifi = (CheckBox) findViewById(R.id.ckb_layout_slideup_wifi);
        cbxBlutooth = (CheckBox) findViewById(R.id.ckb_layout_slideup_bluetooth);
        cbxMute = (CheckBox) findViewById(R.id.ckb_layout_slideup_mute);
        cbxOrientation = (CheckBox) findViewById(R.id.ckb_layout_slideup_orientation);
        imgFlash = (ImageView) findViewById(R.id.imv_layout_slideup_flash);
        imgTimer = (ImageView) findViewById(R.id.imv_layout_slideup_timmer);
        imgCaculator = (ImageView) findViewById(R.id.imv_layout_slideup_calculator);
        imgCameraSlide = (ImageView) findViewById(R.id.imv_layout_slideup_camera);
        slideup_cameraheight = (FrameLayout) findViewById(R.id.frl_layout_slideup_cameraheight);

        unlock_slideup = (ImageView) findViewById(R.id.img_layout_unlock_slideup);
        skb_layout_slideup_brightness = (SeekBar) findViewById(R.id.skb_layout_slideup_brightness);

        grid_notification_statusbar = (GridView) findViewById(R.id.grid_notification_statusbar);
        ic_arrow = (ImageView) findViewById(R.id.img_arrow);
        imgCamera.setOnClickListener(this);
        imgSlideUpArrow.setOnClickListener(this);
        cbxWifi.setOnCheckedChangeListener(this);
        cbxBlutooth.setOnCheckedChangeListener(this);
        cbxMute.setOnCheckedChangeListener(this);
        cbxOrientation.setOnCheckedChangeListener(this);
        imgFlash.setOnClickListener(this);
        imgTimer.setOnClickListener(this);
        imgCaculator.setOnClickListener(this);
        imgCameraSlide.setOnClickListener(this);
        unlock_slideup.setOnClickListener(this);
        tvClearNoti.setOnClickListener(this);

        // The hint text shimmers in 2000 ms sweeps from inflation onward, not only while the view
        // is open.
        shimmer = new Shimmer();
        shimmer.setDuration(2000);
        shimmer.start(stvLayoutUnlock);

        imgCamera.setVisibility(GONE);
        // Empty until the first notification broadcast replaces it with the received list.
        mModelList = new ArrayList<>();

        // Range 0 to 255, and only progress above 10 is applied. For example, dragging from 40
        // down to 6 applies each step down to 11, and the brightness then stays at 11.
        skb_layout_slideup_brightness.setMax(255);
        skb_layout_slideup_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress > 10) {

                    // Brightness goes through the main activity instance, so nothing changes while
                    // that instance is null.
                    if (ILockMainActivity.getInstance() != null)
                        SlideStaskFunction.thietlapBrightness(ILockMainActivity.getInstance(), progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks the listener service in this package to cancel all notifications. The local
            // grid is then emptied immediately, without waiting for any reply.
            case R.id.tv_clearNoti:
                // clean all noti
                Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
                intent.setPackage(mContext.getPackageName());
                intent.putExtra("command", "clearallnoti");
                mContext.sendBroadcast(intent);

                mModelList.clear();
                // Nothing is left to clear, so the button is hidden. After the refresh, setMode
                // reapplies the swipe library's multiple-open mode and the grid's selection is
                // dropped.
                tvClearNoti.setVisibility(GONE);
                notiAdapter.notifyDataSetChanged();
                notiAdapter.setMode(Attributes.Mode.Multiple);
                gridViewNotification.setSelected(false);
                break;

            // The flash, timer, calculator and camera shortcuts only show a short toast.
            case R.id.imv_layout_slideup_flash:
                Toast.makeText(mContext, "updating", Toast.LENGTH_SHORT).show();
                break;
            case R.id.imv_layout_slideup_timmer:
                Toast.makeText(mContext, "updating", Toast.LENGTH_SHORT).show();
                break;
            case R.id.imv_layout_slideup_calculator:
                Toast.makeText(mContext, "updating", Toast.LENGTH_SHORT).show();
                break;
            case R.id.imv_layout_slideup_camera:
                Toast.makeText(mContext, "updating", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void openLayout() {

        // Runs only when soft navigation keys are present; otherwise the XML values are kept. The
        // arrow and the four shortcuts get a 33 dp bottom margin, the hint gets 75 dp and the
        // camera frame becomes 88 dp tall. Each cast must match that child's parent type in the
        // XML, and the service instance must exist when this runs.
        if (StaticMethod.hasSoftKeys(mContext, GenneralLockScreenService.getInstance().mWindowManager)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) unlock_slideup.getLayoutParams();
            lp.bottomMargin = (int) Utility.dipToPx(mContext, 33);
            unlock_slideup.setLayoutParams(lp);

            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) stvLayoutUnlock.getLayoutParams();
            lps.bottomMargin = (int) Utility.dipToPx(mContext, 75);
            stvLayoutUnlock.setLayoutParams(lps);

            LinearLayout.LayoutParams lps2 = (LinearLayout.LayoutParams) slideup_cameraheight.getLayoutParams();
            lps2.height = (int) Utility.dipToPx(mContext, 88);
            slideup_cameraheight.setLayoutParams(lps2);

            LinearLayout.LayoutParams lps4 = (LinearLayout.LayoutParams) imgFlash.getLayoutParams();
            lps4.bottomMargin = (int) Utility.dipToPx(mContext, 33);
            imgFlash.setLayoutParams(lps4);

            LinearLayout.LayoutParams lps5 = (LinearLayout.LayoutParams) imgTimer.getLayoutParams();
            lps5.bottomMargin = (int) Utility.dipToPx(mContext, 33);
            imgTimer.setLayoutParams(lps5);

            LinearLayout.LayoutParams lps6 = (LinearLayout.LayoutParams) imgCameraSlide.getLayoutParams();
            lps6.bottomMargin = (int) Utility.dipToPx(mContext, 33);
            imgCameraSlide.setLayoutParams(lps6);

            LinearLayout.LayoutParams lps7 = (LinearLayout.LayoutParams) imgCaculator.getLayoutParams();
            lps7.bottomMargin = (int) Utility.dipToPx(mContext, 33);
            imgCaculator.setLayoutParams(lps7);
        }

        // Boxes are only ever checked here, never unchecked, so a box whose setting is off keeps
        // its earlier state. Because listeners are already attached, a setChecked(true) that
        // changes state also calls the matching setter with true.
        if (SlideStaskFunction.isWifiEnble(mContext))
            cbxWifi.setChecked(true);

        if (SlideStaskFunction.isBluetoothEnble())
            cbxBlutooth.setChecked(true);

        if (SlideStaskFunction.isAutoOrientaitonEnable(mContext))
            cbxOrientation.setChecked(true);

        if (SlideStaskFunction.isSilentEnable(mContext))
            cbxMute.setChecked(true);

        // Attaches to the static parent. Opening again without closeLayout would add a view that
        // already has a parent, which throws.
        mViewGroup.addView(this);
        this.requestFocus();
        this.requestLayout();

        // Read again on each open, so a changed name preference appears the next time the view is
        // shown.
        setTextSlide();

        // listen for notifications only when notification access is granted, and only from
        // senders that hold this app's permission
        String enabledNotificationListeners = Settings.Secure.getString(mContext.getContentResolver(),
                "enabled_notification_listeners");
        Log.d("lockdbg", "notification_listeners: " + enabledNotificationListeners);
        if (enabledNotificationListeners != null) {
            if (enabledNotificationListeners.contains(mContext.getPackageName())) {
                // A new receiver is created on each open that passes the check, and closeLayout
                // unregisters and drops it.
                nReceiver = new NotificationReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("NOTIFICATION_LISTENER");
                mContext.registerReceiver(nReceiver, filter, Manifest.permission.C2D_MESSAGE, null);

                // Sends the list command only after the receiver is registered, so any reply on
                // the registered action can be received.
                Intent i = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
                i.setPackage(mContext.getPackageName());
                i.putExtra("command", "list");
                mContext.sendBroadcast(i);
            }

        }

    }

    /**
     * Shows the saved slide text, or the default one while "name" is unset.
     */
    public void setTextSlide() {
        Log.d("lockdbg", "name slide: " + SharedPreferencesUtil.getpreferences(mContext, "name"));
        // A stored value of "0" selects the bundled default string. Any other value is shown
        // exactly as stored.
        if (SharedPreferencesUtil.getpreferences(mContext, "name").equalsIgnoreCase("0")) {
            stvLayoutUnlock.setText(getResources().getString(R.string.press_home_to_unlock));
        } else {
            stvLayoutUnlock.setText(SharedPreferencesUtil.getpreferences(mContext, "name"));
        }
    }

    /**
     * Detaches from the static parent. The receiver is unregistered only if openLayout registered
     * one, then nulled so a second close does not unregister it again, which Android rejects with
     * an exception.
     */
    public void closeLayout() {
        mViewGroup.removeView(this);
        this.clearFocus();
        if (nReceiver != null) {
            mContext.unregisterReceiver(nReceiver);
            nReceiver = null;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sources are matched by reference, so only the four boxes bound in onFinishInflate take
        // effect. This also runs for the setChecked calls in openLayout.
        if (buttonView == cbxWifi) {
            SlideStaskFunction.toggleWiFi(mContext, isChecked);
        } else if (buttonView == cbxBlutooth) {
            SlideStaskFunction.setBluetooth(isChecked);
        } else if (buttonView == cbxOrientation) {
            SlideStaskFunction.setAutoOrientationEnabled(mContext, isChecked);
        } else if (buttonView == cbxMute) {
            SlideStaskFunction.setSilentEnable(mContext, isChecked);
        }
    }

    /**
     * Inner, non-static class, so it reaches the layout's views, mModelList and mContext directly.
     */
    class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Each broadcast starts its own task, and that task's result replaces whatever list an
            // earlier task installed.
            new AsyncGetNotificationBroadcast().execute(intent);
        }

        class AsyncGetNotificationBroadcast extends AsyncTask<Intent, Void, ArrayList<Model>> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected ArrayList<Model> doInBackground(Intent... params) {
                // The list is only read here; the grid's list is replaced on the main thread.
                ArrayList<Model> models = null;
                try {
                    // Reads the list from the "seri" extra. If the extra is absent (size() then
                    // throws on null) or is not an ArrayList, the exception is printed and null is
                    // returned.
                    models = (ArrayList<Model>) params[0].getSerializableExtra("seri");
                    Log.e("bao nhieu ", "co " + models.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return models;
            }

            @Override
            protected void onPostExecute(ArrayList<Model> models) {
                super.onPostExecute(models);
                // Runs on the main thread and replaces the list reference, so the remove callback
                // below always reads the latest received list.
                mModelList = models;

                // An empty list hides the clear button and removes the adapter, so the grid shows
                // no cells.
                if (mModelList.size() == 0) {
                    tvClearNoti.setVisibility(GONE);
                    gridViewNotification.setAdapter(null);
                } else {

                    tvClearNoti.setVisibility(VISIBLE);

                    // A fresh adapter is built for each non-empty broadcast, from the new list and
                    // a callback that receives the swiped cell's position.
                    notiAdapter = new GridViewAdapter(mContext, mModelList, new GridViewAdapter.RemoveNoti() {
                        @Override
                        public void Remove(int position) {

                            // Asks the listener service to cancel one notification, identified by
                            // package, tag and an id. String concatenation turns a null package or
                            // tag into the text "null".
                            Intent intent = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
                            intent.setPackage(mContext.getPackageName());
                            intent.putExtra("command", "clearnoti");
                            intent.putExtra("packagerNoti", "" + mModelList.get(position).getPakage());
                            intent.putExtra("tagNoti", "" + mModelList.get(position).getTagNoty());

                            // Below API 21 the numeric notification id is sent; from 21 on, the
                            // key is sent instead, both under the same extra name.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {// api < 21
                                intent.putExtra("idNotyRemove", mModelList.get(position).getIdNoty());
                            } else {
                                intent.putExtra("idNotyRemove", mModelList.get(position).getKeyNoty());
                            }
                            Log.e("lockdbg","idNotyRemove from: "+mModelList.get(position).getIdNoty());
                            mContext.sendBroadcast(intent);

                            // The entry is dropped locally right after the broadcast, without
                            // waiting for confirmation. The grid is then refreshed and swipe mode
                            // and selection are reset, as in clear-all.
                            mModelList.remove(position);
                            notiAdapter.notifyDataSetChanged();
                            notiAdapter.setMode(Attributes.Mode.Multiple);
                            gridViewNotification.setSelected(false);
                        }
                    });
                    gridViewNotification.setAdapter(notiAdapter);
                }


            }
        }
    }

}
