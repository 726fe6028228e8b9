/*
 * Decodes the first resource id passed to execute on a worker thread and gives the bitmap to the
 * callback on the main thread.
 */
package com.altedor.lockscreeniphone.ilockscreen.ultils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Decodes a drawable resource off the main thread.
 */
public class LoadPhotoFromResIdTask extends AsyncTask<Integer, Void, Bitmap> {

    public interface CommunicatorLoadPhoto {
        void onPostExecute(Bitmap bitmap);
    }

    private Context mContext;
    private CommunicatorLoadPhoto mCommunicator;

    public LoadPhotoFromResIdTask(Context context, CommunicatorLoadPhoto communicator) {
        mContext = context;
        mCommunicator = communicator;
    }

    @Override
    protected Bitmap doInBackground(Integer... resIds) {
        // Only resIds[0] is read. decodeResource returns null when the resource cannot be decoded
        // as an image.
        return BitmapFactory.decodeResource(mContext.getResources(), resIds[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        mCommunicator.onPostExecute(bitmap);
    }
}
