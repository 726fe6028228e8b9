/*
 * Binds a list of notification models into swipeable grid cells, each showing either text or the
 * notification's own remote view, plus an icon and a relative time. The swipe library calls
 * generateView to inflate a cell and fillValues to fill it for a position. Taps send the model's
 * pending intent, and most also start GetNotificationListener. The trash button passes the bound
 * position to the RemoveNoti callback and does not change the list here.
 */
package com.altedor.lockscreeniphone.ilockscreen.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.altedor.lockscreeniphone.ilockscreen.R;
import com.altedor.lockscreeniphone.ilockscreen.models.Model;
import com.altedor.lockscreeniphone.ilockscreen.service.GetNotificationListener;

import java.util.List;

public class GridViewAdapter extends BaseSwipeAdapter {

    /**
     * Held by reference, not copied; getCount, getItem and fillValues all read this same list, so
     * changes the owner makes appear on the next bind.
     */
    private List<Model> mModelList;
    private Context mContext;
    /**
     * Millisecond units used only by getTimeAgo; DAY_MILLIS is 86,400,000, which still fits in an
     * int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * Receives trash taps; deleting the item and refreshing the grid are left to the implementer.
     */
    private RemoveNoti removeNoti;

    public GridViewAdapter(Context context, List<Model> objects, RemoveNoti removeNoti) {
        this.mContext = context;
        this.mModelList = objects;
        this.removeNoti = removeNoti;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe library which child of grid_item is the swipe layout that handles the
        // gestures.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // With a null root, the inflated view's own layout params are not taken from the parent.
        return LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
    }

    /**
     * Implemented by the owner to delete the item at the given adapter position.
     */
    public interface RemoveNoti {
        void Remove(int position);
    }

    /**
     * Cells are recycled, so every view state and listener is set again on each bind rather than
     * only once per cell.
     */
    @Override
    public void fillValues(final int position, final View convertView) {

        TextView txtTitle = (TextView) convertView.findViewById(R.id.Itemname);
        Model m = mModelList.get(position);
        TextView txtContent = (TextView) convertView.findViewById(R.id.text_content);
        TextView textTime = (TextView) convertView.findViewById(R.id.text_time);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.icon);
        FrameLayout viewParent = (FrameLayout) convertView.findViewById(R.id.container);
        // The font is loaded from assets again on every bind.
        Typeface type = Typeface.createFromAsset(mContext.getAssets(), "fonts/fontsan.otf");
        txtTitle.setTypeface(type);
        txtContent.setTypeface(type);
        textTime.setTypeface(type);

        // A tap on the cell background only sends the intent; unlike the child views' listeners,
        // it does not start the service.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    m.getPendingIntent().send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // getTimeAgo returns null for future or non-positive times, so the time field shows
        // nothing.
        textTime.setText(getTimeAgo(m.getTime()));

        // A null name selects the remote-view path; if the remote view is also null, no visibility
        // is set, so a recycled cell keeps whatever the previous item left.
        if (m.getName() == null) {
            // No text content: show the notification's own remote view instead
            if (mModelList.get(position).getRemoteView() != null) {
                txtContent.setVisibility(View.GONE);
                txtTitle.setVisibility(View.GONE);
                viewParent.setVisibility(View.VISIBLE);
                // apply() builds a fresh view on every bind, so a recycled cell's container is
                // cleared of the earlier remote view first.
                View viewRemote = (mModelList.get(position).getRemoteView().apply(mContext, viewParent));
                viewParent.removeAllViews();
                viewParent.addView(viewRemote);
                viewParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            m.getPendingIntent().send();
                            // The service is started only after send succeeds; if send throws, the
                            // catch skips it.
                            Intent intent = new Intent(mContext, GetNotificationListener.class);
                            mContext.startService(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // A recycled cell may come from an item shown through its remote view.
            txtContent.setVisibility(View.VISIBLE);
            txtTitle.setVisibility(View.VISIBLE);
            viewParent.setVisibility(View.GONE);
            txtContent.setText(m.getName());
            txtTitle.setText(m.getTitle());
        }
        txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Here the order is reversed, so the service starts even when send throws.
                    Intent intent = new Intent(mContext, GetNotificationListener.class);
                    mContext.startService(intent);
                    m.getPendingIntent().send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        txtContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    m.getPendingIntent().send();
                    Intent intent = new Intent(mContext, GetNotificationListener.class);
                    mContext.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    m.getPendingIntent().send();
                    Intent intent = new Intent(mContext, GetNotificationListener.class);
                    mContext.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        convertView.findViewById(R.id.tv_trash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, not a fresh lookup.
                removeNoti.Remove(position);
            }
        });

        // A recycled cell drops the earlier item's icon.
        imageView.setImageResource(R.drawable.ic_notification);
        try {
            if (m.getImaBitmap() != null) {
                Bitmap bmp = BitmapFactory.decodeByteArray(m.getImaBitmap(), 0, m.getImaBitmap().length);
                // An undecodable byte array gives a null bitmap, which leaves the default icon in
                // place.
                if (bmp != null) imageView.setImageBitmap(bmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return mModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return mModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when earlier items are removed.
        return i;
    }

    /**
     * Maps an epoch-millisecond time to a phrase; for example, 3 minutes ago gives a diff of
     * 180,000 ms and returns "3 minutes ago".
     */
    public static String getTimeAgo(long time) {

        long now = System.currentTimeMillis();
        String ago = null;
        if (time > now || time <= 0) {
            return null;
        }
        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            ago = "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            ago = "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            // Integer division truncates: a diff of 49.9 minutes gives "49 minutes ago".
            ago = diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            ago = "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            // Covers 90 minutes up to 24 hours; a diff of 150 minutes gives 2, so "2 hours ago".
            ago = diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            ago = "yesterday";
        } else {
            // A diff of 50 hours gives 50 / 24 = 2, so "2 days ago".
            ago = diff / DAY_MILLIS + " days ago";
        }
        return ago;
    }
}
