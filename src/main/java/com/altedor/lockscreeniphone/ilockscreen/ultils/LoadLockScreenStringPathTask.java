/*
 * Decodes the file at the first path on a worker thread and passes the bitmap, or null, to the
 * callback on the main thread. The context argument is not kept.
 */
package com.altedor.lockscreeniphone.ilockscreen.ultils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Decodes the picture file at a path off the main thread; a missing file gives null.
 */
public class LoadLockScreenStringPathTask extends AsyncTask<String, Void, Bitmap> {

    public interface CommunicatorLoadPhoto {
        void onPostExecute(Bitmap bitmap);
    }

    private CommunicatorLoadPhoto mCommunicator;

    public LoadLockScreenStringPathTask(Context context, CommunicatorLoadPhoto communicator) {
        mCommunicator = communicator;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        // A null path skips decoding. decodeFile also returns null when the file is missing or
        // cannot be decoded.
        return paths[0] == null ? null : BitmapFactory.decodeFile(paths[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        mCommunicator.onPostExecute(bitmap);
    }
}
