/*
 * Radio button whose typeface is replaced by a bold font read from the app's assets. Every
 * constructor applies it only after the superclass has processed the XML attributes, so it wins
 * over any typeface those attributes set.
 */
package com.altedor.lockscreeniphone.ilockscreen.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class CustomRadioIOS extends RadioButton {

    public CustomRadioIOS(Context context) {
        super(context);
        setTypefont(context);
    }

    public CustomRadioIOS(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypefont(context);
    }

    public CustomRadioIOS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypefont(context);
    }

    private void setTypefont(Context c) {
        // Each instance builds its own Typeface, and createFromAsset throws when the asset path
        // does not exist.
        Typeface myFont = Typeface.createFromAsset(c.getAssets(),
                "fonts/bold-font.ttf");
        this.setTypeface(myFont);
    }
}
