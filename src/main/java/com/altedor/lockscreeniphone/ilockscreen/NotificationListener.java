/*
 * Mirrors the device's active notifications to other parts of this app through broadcasts limited
 * to this package. onCreate registers an inner receiver for the command action, marks "ACCESS"
 * true in preferences and starts GetNotificationListener, and onDestroy undoes each of these. Each
 * posted or removed notification sends the service a "list" command. The receiver answers by
 * running GetObjectNotiAsyn, which copies the active notifications into Model objects and
 * broadcasts them as "NOTIFICATION_LISTENER". The same receiver handles "clearnoti" and
 * "clearallnoti" to cancel one notification or all of them.
 */
package com.altedor.lockscreeniphone.ilockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.widget.RemoteViews;

import com.altedor.lockscreeniphone.ilockscreen.models.Model;
import com.altedor.lockscreeniphone.ilockscreen.service.GetNotificationListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class NotificationListener extends NotificationListenerService {
    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * Kept so that onDestroy stops the same GetNotificationListener service that onCreate started.
     */
    private Intent intent;

    @Override
    public void onCreate() {
        context = getApplicationContext();
        nlservicereciver = new NLServiceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.noti.NOTIFICATION_LISTENER_SERVICE");
        // Only senders that hold the C2D_MESSAGE permission can deliver commands to this receiver.
        registerReceiver(nlservicereciver, filter, Manifest.permission.C2D_MESSAGE, null);
        intent=new Intent(this, GetNotificationListener.class);
        // Stores ACCESS=true in the "SAVE" preferences, and onDestroy resets it to false.
        saveStateNotifi(true);
        startService(intent);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        saveStateNotifi(false);
        unregisterReceiver(nlservicereciver);
        stopService(intent);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Asks its own receiver to rebuild the whole list instead of sending only the changed
        // notification. setPackage keeps the broadcast inside this app.
        Intent i = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        i.setPackage(getPackageName());
        i.putExtra("command","list");
        sendBroadcast(i);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Uses the same full-list refresh as a posted notification, so a removed entry is absent
        // from the next broadcast.
        Intent i = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        i.setPackage(getPackageName());
        i.putExtra("command","list");
        sendBroadcast(i);
    }

    class NLServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The "command" extra is required. If it is absent, getStringExtra returns null and
            // this equals call throws NullPointerException.
            if (intent.getStringExtra("command").equals("clearnoti")) {
                String packNoty = intent.getStringExtra("packagerNoti");
                // Before Lollipop a notification is cancelled by package plus int id, with a null
                // tag. From Lollipop on it is cancelled by its string key. "idNotyRemove" must
                // therefore hold an int or a String to match the running OS, and a missing int
                // defaults to 0.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    int strID = intent.getIntExtra("idNotyRemove",0);
                    cancelNotification(packNoty, null, strID);
                } else {
                    String strKey = intent.getStringExtra("idNotyRemove");
                    cancelNotification(strKey);
                }

            } else if (intent.getStringExtra("command").equals("list")) {
                // Each "list" command starts a new task, so a burst of notifications can run
                // several snapshots, and each one broadcasts its own complete list.
                new GetObjectNotiAsyn().execute();

            } else if(intent.getStringExtra("command").equalsIgnoreCase("clearallnoti")){
                cancelAllNotifications();
            }
        }

    }


    /**
     * Builds the Model list off the main thread, then broadcasts it from onPostExecute on the main
     * thread.
     */
    class GetObjectNotiAsyn extends AsyncTask<Void, Void, ArrayList<Model>> {
        @Override
        protected ArrayList<Model> doInBackground(Void... voids) {
            // The list is rebuilt from scratch on each run, and handed to this run's own
            // onPostExecute, so a run started meanwhile cannot change it.
            ArrayList<Model> models=new ArrayList<>();
            for(StatusBarNotification sbn:NotificationListener.this.getActiveNotifications()){
                Model model=new Model();


                // Notifications from "com.android.systemui" and "android" produce no Model.
                if(!sbn.getPackageName().equalsIgnoreCase("com.android.systemui")&&!sbn.getPackageName().equalsIgnoreCase("android")) {
                    model.setPendingIntent(sbn.getNotification().contentIntent);
                    model.setTime(sbn.getPostTime());
                    model.setTagNoty(sbn.getTag());
                    model.setPakage(sbn.getPackageName());
                    Log.d("thunt","getPackageName: "+ sbn.getPackageName());
                    // Records the identifier kind that the "clearnoti" branch expects back: the
                    // int id before Lollipop, the string key after.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                        model.setIdNoty(sbn.getId());

                    } else {
                        model.setKeyNoty(sbn.getKey());
                    }
                    model.setIsDelete(sbn.isClearable());

                    try {

                        if(sbn.getNotification() != null && sbn.getNotification().extras != null){
                            // If "android.text" is present, the body is kept as text. Otherwise
                            // the expanded RemoteViews, or the compact one when no expanded view
                            // exists, is stored for rendering.
                            if(sbn.getNotification().extras.get("android.text") != null){
                                model.setName(sbn.getNotification().extras.get("android.text").toString());

                            }else{
                                RemoteViews remoteView = sbn.getNotification().bigContentView;
                                if(null == remoteView){
                                    remoteView = sbn.getNotification().contentView;
                                }
                                model.setRemoteView(remoteView);

                            }
                            if(sbn.getNotification().extras.get("android.title") != null){
                                model.setTitle(sbn.getNotification().extras.get("android.title").toString());
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The small icon's resource id only resolves in the posting package's
                    // resources. If NameNotFoundException leaves this context null, the lookup
                    // below fails, and the model ends up with no image.
                    Context remotePackageContext = null;
                    try {
                        remotePackageContext = getApplicationContext().createPackageContext(sbn.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // A large icon is used first. PNG is lossless, so the quality argument 5 is
                    // ignored and the full image is kept.
                    if(sbn.getNotification().largeIcon != null){
                        Bitmap largeIcon = sbn.getNotification().largeIcon;
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        largeIcon.compress(Bitmap.CompressFormat.PNG, 5, stream);
                        byte[] bytes = stream.toByteArray();
                        model.setImaBitmap(bytes);

                    }else{
                        Drawable icon = null;
                        try {
                            try {
                                // On failure icon stays null. Dereferencing it below throws, the
                                // outer catch absorbs that, and no image is set.
                                icon = remotePackageContext.getResources().getDrawable(sbn.getNotification().icon);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            Bitmap appIcon;
                            // Other drawables are drawn at their intrinsic size onto an ARGB_8888
                            // bitmap. A drawable with no intrinsic size, reported as -1, makes
                            // createBitmap throw, which the outer catch absorbs.
                            if (icon instanceof BitmapDrawable) {
                                appIcon = ((BitmapDrawable) icon).getBitmap();
                            } else {
                                Bitmap bitmap = Bitmap.createBitmap(
                                        icon.getIntrinsicWidth(),
                                        icon.getIntrinsicHeight(),
                                        Bitmap.Config.ARGB_8888
                                );
                                Canvas canvas = new Canvas(bitmap);
                                icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                icon.draw(canvas);
                                appIcon = bitmap;
                            }
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            appIcon.compress(Bitmap.CompressFormat.PNG, 5, stream);
                            byte[] bytes = stream.toByteArray();
                            model.setImaBitmap(bytes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The model is added even when text or icon extraction failed, so the
                    // notification still appears with only some fields filled.
                    models.add(model);
                }
            }
            return models;
        }



        @Override
        protected void onPostExecute(ArrayList<Model> models) {
            super.onPostExecute(models);
            // An empty list is sent too, so listeners drop the notifications that are gone.
            Intent in = new Intent("NOTIFICATION_LISTENER");
            in.setPackage(getPackageName());
            // Listeners read the list from the "seri" extra. putParcelableArrayListExtra needs
            // Model to be Parcelable.
            in.putParcelableArrayListExtra("seri",models);
            sendBroadcast(in);
            Log.d("thunt","models size: "+models.size());
        }
    }

    /**
     * Created in onCreate and unregistered in onDestroy.
     */
    NLServiceReceiver nlservicereciver;

    /**
     * commit writes synchronously on the calling thread, so the flag is saved before startService
     * or stopService runs.
     */
    private void saveStateNotifi(boolean states) {
        sharedPreferences = getSharedPreferences("SAVE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ACCESS", states);
        editor.commit();
    }
}
