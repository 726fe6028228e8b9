/*
 * Compound frame view that inflates a fixed child layout into itself. It fills the layout's two
 * text views from the custom text and number XML attributes, upper-casing both, and gives the
 * number view a fixed pressed-state background. The views are only set up when the view is built
 * with attributes.
 */
package com.altedor.lockscreeniphone.ilockscreen.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.altedor.lockscreeniphone.ilockscreen.R;

public class CustomShapeNum extends FrameLayout {
    private TextView tv_custom_shape_number, tv_custom_shape_text;

    /**
     * Inflates nothing, so both text-view fields stay null when the view is created from code.
     */
    public CustomShapeNum(Context context) {
        super(context);
    }

    public CustomShapeNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomShapeNum(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init(context, attrs, style);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater, nothing is built and both fields stay null.
        if (inflater != null) {
            inflater.inflate(R.layout.custom_shape_number_styleos9, this);
            tv_custom_shape_number = (TextView) findViewById(R.id.tv_custom_shape_number);
            tv_custom_shape_text = (TextView) findViewById(R.id.tv_custom_shape_text);

            // Reads the attributes after inflation. defStyle is passed as the default style
            // attribute and no default style resource is used; the TypedArray is recycled before
            // the values are used.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.CustomShapeNum, defStyle, 0);
            String title = a.getString(R.styleable.CustomShapeNum_text);
            String number = a.getString(R.styleable.CustomShapeNum_number);
            a.recycle();
            // Both the text and number attributes must be present in XML, because getString
            // returns null for an absent one.
            tv_custom_shape_text.setText(title.toUpperCase());
            tv_custom_shape_number.setText(number.toUpperCase());
            tv_custom_shape_number.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.number_pressed));
        }
    }

}
