/*
 * Backs a ListView with a list of strings. Count, item and row text come straight from the list,
 * and the item id is the position. ImageAdapter subclasses it to draw the same strings as images
 * instead.
 */
package com.pellevia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellevia.R;

import java.util.List;

/**
 * One text row per string, in list order.
 */
public class ListviewAdapter extends BaseAdapter {

    /**
     * The caller's own list, not a copy, so changes to it appear once the adapter is told with
     * notifyDataSetChanged.
     */
    private final List<String> list;

    public ListviewAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles convertView when offered and always resets its text, so no stale row content
        // survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.listview_item_tv)).setText(list.get(position));
        return convertView;
    }
}
