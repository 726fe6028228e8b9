package com.altedor.lockscreeniphone.ilockscreen.ultils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import com.altedor.lockscreeniphone.ilockscreen.service.GenneralLockScreenService;

public class Utility {

    /**
     * Opens a share chooser with the app's name and its store link.
     */
    public static void shareAppWithIntent(Activity activity) {
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The link is built from this build's own package name.
        share.putExtra(Intent.EXTRA_TEXT, appName + ": https://play.google.com/store/apps/details?id="
                + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, appName));
    }

    /**
     * The file path behind a picked image: a file Uri's own path, or the media store's data column
     * for a content Uri; null when there is none.
     */
    public static String getImagePathFromUri(Context context, Uri uri) {
        // File Uris are answered here, without a content resolver query.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // A provider that cannot be queried gives no cursor, so the result is null.
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result gives null. A provider without the data column throws from
            // getColumnIndexOrThrow.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            // The cursor is closed even when the column lookup throws.
            cursor.close();
        }
    }

    /**
     * Called after a new wallpaper was saved: the lock window, when it is up, loads its background
     * again from the saved settings.
     */
    public static void onRunning(Context context, String path) {
        // The path is not read; the background comes from the saved settings, so those must be
        // saved first. If the service is not running, nothing happens.
        if (GenneralLockScreenService.getInstance() != null) {
            GenneralLockScreenService.getInstance().setupBackGroundLockScreen();
        }
    }

    /**
     * The mobile network operator's name, or "" when there is none (no SIM, no service).
     */
    public static String getGSMMobile(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        // A missing manager and a missing name both give "".
        return name == null ? "" : name;
    }

    /**
     * For example, 160dp at density 2.0 gives 320px.
     */
    public static float dipToPx(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }
}
