/*
 * Wraps an inflated layout holding a GridView of widgets that can be attached to and detached from
 * a parent view group. The static getLayoutFromXml records the context and parent and must run
 * before openLayout or closeLayout.
 */
package com.altedor.lockscreeniphone.ilockscreen.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.altedor.lockscreeniphone.ilockscreen.R;

public class WidgetScreenLayout extends RelativeLayout {

    public static WidgetScreenLayout layout;
    public static Context mContext;
    public static ViewGroup mViewGroup;

    public GridView mGrgWidgetScreen;

    /**
     * Inflates without attaching, so the view only appears when openLayout adds it.
     */
    public static WidgetScreenLayout getLayoutFromXml(Context context, ViewGroup viewGroup){
        mContext = context;
        mViewGroup = viewGroup;

        layout = (WidgetScreenLayout) (LayoutInflater.from(context)).inflate(R.layout.layout_widget_screen, viewGroup, false);

        return layout;
    }

    public WidgetScreenLayout(Context context) {
        super(context);
    }

    public WidgetScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetScreenLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Bound after inflation and left public so callers can attach an adapter.
        mGrgWidgetScreen = (GridView) findViewById(R.id.grv_widget_screen);

    }

    /**
     * Must follow closeLayout before opening again, because addView throws if the view already has
     * a parent.
     */
    public void openLayout(){
        mViewGroup.addView(WidgetScreenLayout.this);
        requestFocus();
        requestLayout();
    }

    public void closeLayout(){
        mViewGroup.removeView(WidgetScreenLayout.this);
        clearFocus();
    }
}
