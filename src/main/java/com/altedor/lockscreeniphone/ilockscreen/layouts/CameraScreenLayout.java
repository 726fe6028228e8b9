/*
 * Full-size view inflated from its own layout and shown or hidden by adding it to, or removing it
 * from, a parent group. Static fields hold the last inflated instance, its context and the parent.
 * All instances therefore share one parent, and getLayoutFromXml must run before openLayout or
 * closeLayout.
 */
package com.altedor.lockscreeniphone.ilockscreen.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.altedor.lockscreeniphone.ilockscreen.R;

public class CameraScreenLayout extends RelativeLayout {
    public static CameraScreenLayout mCameraScreen = null;
    public static Context mContext = null;
    public static ViewGroup mViewGroup = null;
    public CameraScreenLayout(Context context) {
        super(context);
    }

    public CameraScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the context and parent before inflating. It inflates with attachToRoot false, so the
     * view stays detached until openLayout.
     */
    public static CameraScreenLayout getLayoutFromXml (Context context, ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
        mCameraScreen = (CameraScreenLayout) LayoutInflater.from(context).inflate(R.layout.layout_camera_screen, viewGroup, false);
        return mCameraScreen;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void openLayout() {
        // The view must not already have a parent: calling this twice without closeLayout makes
        // addView throw.
        mViewGroup.addView(this);
        this.requestFocus();
        this.requestLayout();
    }

    public void closeLayout() {
        // Uses the static parent, which refers to the group from the most recent getLayoutFromXml
        // call.
        mViewGroup.removeView(this);
        this.clearFocus();
    }
}
