/*
 * Reuses ListviewAdapter's list, count and item lookup, and replaces only the row view. Each
 * string path is joined to a fixed host and handed to Xutils to load into a full-width image row.
 */
package com.pellevia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellevia.R;
import com.pellevia.utils.Xutils;

import java.util.List;

/**
 * The item's pictures, one full-width row each. The paths are relative to the media host.
 */
public class ImageAdapter extends ListviewAdapter {

    public ImageAdapter(List<String> urls) {
        super(urls);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item_layout, parent, false);
        }
        ImageView iv = convertView.findViewById(R.id.image_item_iv);
        Xutils.getInstance().bindCommonImage(iv, "http://media.example/" + getItem(position), ImageView.ScaleType.FIT_CENTER, true);
        return convertView;
    }
}
