package com.pellevia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pellevia.R;
import com.pellevia.utils.Xutils;

import java.util.List;

/**
 * The item's pictures, one full-width row each. The paths are relative to the media host.
 */
public class ImageAdapter extends BaseAdapter {

    private final List<String> urls;

    public ImageAdapter(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item_layout, parent, false);
        }
        ImageView iv = convertView.findViewById(R.id.image_item_iv);
        Xutils.getInstance().bindCommonImage(iv, "http://media.example/" + urls.get(position), ImageView.ScaleType.FIT_CENTER, true);
        return convertView;
    }
}
