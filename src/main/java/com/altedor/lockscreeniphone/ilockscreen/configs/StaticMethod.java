package com.altedor.lockscreeniphone.ilockscreen.configs;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class StaticMethod {

    /**
     * This is zero until hasSoftKeys runs; after that it holds the last size measured.
     */
    private static int mSoftKeyHeight = 0;

    /**
     * True when on-screen navigation keys take part of the display: the real display is larger
     * than the area apps get. The size they take is kept for getSoftKeyHeight.
     */
    public static boolean hasSoftKeys(Context context, WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Taking the larger difference covers keys at the bottom in portrait and at the side in
        // landscape. For example, 1920 real against 1794 usable gives 126.
        mSoftKeyHeight = Math.max(realMetrics.heightPixels - metrics.heightPixels,
                realMetrics.widthPixels - metrics.widthPixels);
        return mSoftKeyHeight > 0;
    }

    public static int getSoftKeyHeight() {
        return mSoftKeyHeight;
    }
}
