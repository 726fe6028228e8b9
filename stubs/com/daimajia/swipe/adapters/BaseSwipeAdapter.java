/*
 * Stand-in for the swipe library's BaseSwipeAdapter (not served by any registry), with only the
 * members the app uses: a BaseAdapter that makes each cell with generateView when there is none to
 * reuse, and fills it with fillValues. The cell's swipe layout stays open, so its actions show.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.util.Attributes;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    private Attributes.Mode mMode = Attributes.Mode.Single;

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    public void setMode(Attributes.Mode mode) {
        // Unread here; the library's Single mode allows one open row.
        mMode = mode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
        }
        fillValues(position, view);
        return view;
    }
}
