/*
 * Stand-in for the swipe library's BaseSwipeAdapter, which no registry reached here serves;
 * written from the calls in SwipeAdapter. A row is generated when there is none to reuse and
 * filled each time it is shown; closeItem closes the SwipeLayout of the row showing a position.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSwipeAdapter extends BaseAdapter {

    private final Map<Integer, SwipeLayout> shown = new HashMap<>();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView == null ? generateView(position, parent) : convertView;
        SwipeLayout swipe = (SwipeLayout) row.findViewById(getSwipeLayoutResourceId(position));
        shown.values().remove(swipe);
        shown.put(position, swipe);
        fillValues(position, row);
        return row;
    }

    public void closeItem(int position) {
        SwipeLayout swipe = shown.get(position);
        if (swipe != null) {
            swipe.close();
        }
    }
}
