/*
 * Button whose typeface is replaced by a bold font loaded from the app's assets. Each of the three
 * constructors applies it after the superclass constructor, so it overrides any typeface set
 * through XML attributes.
 */
package com.altedor.lockscreeniphone.ilockscreen.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButtonIOS extends Button {
    public CustomButtonIOS(Context context) {
        super(context);
        setType(context);
    }

    public CustomButtonIOS(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public CustomButtonIOS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    private void setType(Context c) {
        // A new Typeface is created for every instance, and createFromAsset throws if the asset
        // path is not found.
        Typeface myFont = Typeface.createFromAsset(c.getAssets(),
                "fonts/bold-font.ttf");
        this.setTypeface(myFont);
    }
}
