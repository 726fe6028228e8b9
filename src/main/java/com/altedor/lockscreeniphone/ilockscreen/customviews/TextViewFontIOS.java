/*
 * Text view whose typeface is replaced by a bold font from the app's assets. All three
 * constructors apply it right after the superclass constructor has handled XML attributes, so it
 * overrides any typeface given there.
 */
package com.altedor.lockscreeniphone.ilockscreen.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewFontIOS extends TextView {
    public TextViewFontIOS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    public TextViewFontIOS(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public TextViewFontIOS(Context context) {
        super(context);
        setType(context);
    }

    private void setType(Context c) {
        // Every instance loads a new Typeface, and createFromAsset throws if the asset is not
        // found.
        Typeface myFont = Typeface.createFromAsset(c.getAssets(),
                "fonts/bold-font.ttf");
        this.setTypeface(myFont);
    }
}
