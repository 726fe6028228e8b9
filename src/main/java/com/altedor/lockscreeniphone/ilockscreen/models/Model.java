/*
 * Carries one notification's data (text, image bytes, tap action, time, source package, id, tag,
 * key and custom view) plus a few display flags, and implements Parcelable so instances can be
 * flattened and rebuilt. The private constructor that takes a Parcel and writeToParcel must walk
 * the same fields in the same order, because Parcel values carry no field names and are read back
 * purely by position. Only ten of the fields take part in that round trip. The boolean flags and
 * nameApp live only on the in-memory object.
 */
package com.altedor.lockscreeniphone.ilockscreen.models;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

public class Model implements Parcelable{
    private String name ;
    private String title ;
    /**
     * The image is kept as a byte array rather than a bitmap object, so it travels through the
     * parcel as one plain array.
     */
    private byte[] imaBitmap ;
    private PendingIntent pendingIntent ;
    private long time ;
    private String pakage ;
    private  int idNoty ;
    private  String tagNoty ;
    private boolean isDelete ;
    private boolean statePlane ;
    private boolean stateWifi ;
    private String nameApp  ;
    private RemoteViews remoteView ;
    /**
     * Package-private, unlike the other fields, but it is written to and read from the parcel like
     * them.
     */
    String keyNoty ;

    public String getKeyNoty() {
        return keyNoty;
    }

    public void setKeyNoty(String keyNoty) {
        this.keyNoty = keyNoty;
    }

    public int getIdNoty() {
        return idNoty;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setIdNoty(int idNoty) {
        this.idNoty = idNoty;
    }

    public Model(){

    }

    public RemoteViews getRemoteView() {
        return remoteView;
    }

    public void setRemoteView(RemoteViews remoteView) {
        this.remoteView = remoteView;
    }

    public boolean isStatePlane() {
        return statePlane;
    }

    public void setStatePlane(boolean statePlane) {
        this.statePlane = statePlane;
    }

    public boolean isStateWifi() {
        return stateWifi;
    }

    public void setStateWifi(boolean stateWifi) {
        this.stateWifi = stateWifi;
    }

    public String getNameApp() {
        return nameApp;
    }

    public void setNameApp(String nameApp) {
        this.nameApp = nameApp;
    }

    public String getTagNoty() {
        return tagNoty;
    }

    public void setTagNoty(String tagNoty) {
        this.tagNoty = tagNoty;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with imaBitmap before title in
     * both. Moving or adding a field on one side only shifts every later read onto the wrong
     * bytes. isDelete, statePlane, stateWifi and nameApp are never read, so a rebuilt copy holds
     * false or null for them.
     */
    protected Model(Parcel in) {
        name = in.readString();
        // Pairs with writeByteArray, which also records the length, so a null array written out
        // comes back as null.
        imaBitmap = in.createByteArray();
        title = in.readString();
        // The PendingIntent class loader is passed so the nested parcelable can be resolved when
        // it is rebuilt.
        pendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        time = in.readLong();
        pakage = in.readString();
        idNoty = in.readInt();
        tagNoty = in.readString();
        keyNoty = in.readString();
        remoteView = in.readParcelable(RemoteViews.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and to size arrays of them.
     */
    public static final Creator<Model> CREATOR = new Creator<Model>() {
        @Override
        public Model createFromParcel(Parcel in) {
            return new Model(in);
        }

        @Override
        public Model[] newArray(int size) {
            return new Model[size];
        }
    };

    public byte[] getImaBitmap() {
        return imaBitmap;
    }

    public void setImaBitmap(byte[] imaBitmap) {
        this.imaBitmap = imaBitmap;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPakage() {
        return pakage;
    }

    public void setPakage(String pakage) {
        this.pakage = pakage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form carries no special contents flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeByteArray(imaBitmap);
        parcel.writeString(title);
        parcel.writeParcelable(pendingIntent, i);
        parcel.writeLong(time);
        parcel.writeString(pakage);
        parcel.writeInt(idNoty);
        parcel.writeString(tagNoty);
        parcel.writeString(keyNoty);
        parcel.writeParcelable(remoteView , i);
    }
}
