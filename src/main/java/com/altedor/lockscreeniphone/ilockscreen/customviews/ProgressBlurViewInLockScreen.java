/*
 * An ImageView that fills its bounds with CENTER_CROP: it keeps the picture's aspect ratio and
 * cuts off whatever overflows.
 */
package com.altedor.lockscreeniphone.ilockscreen.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The lock screen's background picture, cropped to fill the screen.
 */
public class ProgressBlurViewInLockScreen extends ImageView {

    public ProgressBlurViewInLockScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after the XML attributes are read, so it replaces any scaleType given in a
        // layout.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBitmapBackground(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
