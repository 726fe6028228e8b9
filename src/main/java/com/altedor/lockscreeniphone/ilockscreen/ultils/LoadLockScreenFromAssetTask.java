/*
 * Opens one asset under the wallpapers folder on AsyncTask's worker thread. It hands the decoded
 * bitmap, or null, to the callback on the main thread. The folder constant is shared with
 * SetWallpagerActivity, which lists file names from it.
 */
package com.altedor.lockscreeniphone.ilockscreen.ultils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a built-in wallpaper, the asset "wallpapers/<id>", off the main thread.
 */
public class LoadLockScreenFromAssetTask extends AsyncTask<String, Void, Bitmap> {

    public static final String WALLPAPER_FOLDER = "wallpapers";

    public interface CommunicatorLoadPhoto {
        void onPostExecute(Bitmap bitmap);
    }

    private Context mContext;
    private CommunicatorLoadPhoto mCommunicator;

    public LoadLockScreenFromAssetTask(Context context, CommunicatorLoadPhoto communicator) {
        mContext = context;
        mCommunicator = communicator;
    }

    @Override
    protected Bitmap doInBackground(String... ids) {
        try {
            // Only the first id is used. The stream is closed in finally, even when decoding
            // throws.
            InputStream in = mContext.getAssets().open(WALLPAPER_FOLDER + "/" + ids[0]);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing asset yields null here. decodeStream also returns null for data it cannot
            // decode.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        mCommunicator.onPostExecute(bitmap);
    }
}
