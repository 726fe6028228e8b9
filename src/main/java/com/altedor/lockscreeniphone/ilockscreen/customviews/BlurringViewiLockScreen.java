package com.altedor.lockscreeniphone.ilockscreen.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred copy of another view: the view is drawn into a bitmap at a reduced scale, box
 * blurred, and stretched back over this view. The copy is made again when the view is given
 * again or the size changes.
 */
public class BlurringViewiLockScreen extends View {

    /**
     * A 1080x1920 view becomes a 135x240 bitmap, which is stretched back up when drawn.
     */
    private static final int DOWNSAMPLE = 8;
    /**
     * Radius 3 averages a 7-pixel window per pass, which is about 56 pixels of the full-size view.
     */
    private static final int RADIUS = 3;

    private View mBlurredView;
    private Bitmap mBlurredBitmap;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurringViewiLockScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        mBlurredView = blurredView;
        mBlurredBitmap = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBlurredBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout the source has no size, so nothing is drawn. The bitmap is made on a later
        // draw.
        if (mBlurredView == null || mBlurredView.getWidth() == 0 || mBlurredView.getHeight() == 0) {
            return;
        }
        if (mBlurredBitmap == null) {
            // The floor of 1 keeps a view narrower or shorter than 8 pixels from producing a
            // zero-sized bitmap, which createBitmap rejects.
            int width = Math.max(1, mBlurredView.getWidth() / DOWNSAMPLE);
            int height = Math.max(1, mBlurredView.getHeight() / DOWNSAMPLE);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas blurCanvas = new Canvas(bitmap);
            // Scaling the canvas lets the source view draw at its own size into the small bitmap.
            blurCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
            mBlurredView.draw(blurCanvas);
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            pixels = boxBlur(pixels, width, height, RADIUS);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            mBlurredBitmap = bitmap;
        }
        // The null source rect takes the whole bitmap, and the destination is this view's bounds,
        // so the picture is stretched to fit. The paint's filter flag smooths the stretch.
        canvas.drawBitmap(mBlurredBitmap, null, new Rect(0, 0, getWidth(), getHeight()), mPaint);
    }

    /**
     * Averages each channel over a (2 * radius + 1) square around every pixel, in a horizontal and
     * then a vertical pass; at the edges only the pixels inside the picture count.
     */
    static int[] boxBlur(int[] pixels, int width, int height, int radius) {
        // The first pass runs along rows: height lines, step 1 inside a row, width between rows.
        // The second pass swaps those. In a 4-wide picture, pixel x=2, y=1 is index 6 in both
        // passes.
        return blurPass(blurPass(pixels, height, width, radius, 1, width), width, height, radius, width, 1);
    }

    /**
     * One pass along lines of count pixels, step apart within a line and lineStep apart between
     * lines.
     */
    private static int[] blurPass(int[] in, int lines, int count, int radius, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < count; i++) {
                long a = 0, r = 0, g = 0, b = 0;
                int from = Math.max(0, i - radius), to = Math.min(count - 1, i + radius);
                for (int j = from; j <= to; j++) {
                    int c = in[base + j * step];
                    // Alpha uses >>> so the sign bit is not spread into the value. The other
                    // channels shift and then mask to one byte.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Near the edges the window is smaller. With radius 3 at i=0, from=0 and to=3, so
                // n=4 rather than 7.
                int n = to - from + 1;
                // Each average is between 0 and 255, so every channel still fits its own byte.
                out[base + i * step] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
        return out;
    }
}
