/*
 * Fills a grid-style AdapterView with at most three square image tiles. Once there are three or
 * more images, it adds a fourth tile that shows the size text. Every tile is sized width by width.
 * Each image URL is built by putting a fixed media host in front of the list entry, and Xutils
 * loads it. getView takes the context from its parent each time it runs.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.utils.Xutils;

import java.util.List;

public class ImageViewMaxLimitAdapter extends BaseAdapter {

    List<String> images;
    int width;
    Context ctx;
    /**
     * Shown only on the count tile, as the text in front of a fixed suffix. It is concatenated and
     * never parsed.
     */
    String size;

    public ImageViewMaxLimitAdapter(List<String> images, int width, String size) {
        this.images = images;
        this.width = width;
        this.size = size;
    }

    /**
     * Example: 2 images give 2 tiles, while 3 or 10 images give 4. With 3 images, positions 0 to 2
     * are images and position 3 is the count tile.
     */
    @Override
    public int getCount() {
        // at most three images plus one tile showing the total count
        return (images.size() >= 3 ? 4 : images.size());
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ctx = parent.getContext();
        // Position 3 exists only when getCount returned 4, so images.get is never reached for it.
        // The count tile is inflated fresh every time and is never recycled.
        if (position == 3) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.image_count_layout, null);
            TextView tv = (TextView) convertView.findViewById(R.id.tv);
            tv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            tv.setText(size + "作品");

        } else {
            // A recycled count tile has no image view, so it is not reused for an image.
            if (convertView == null || convertView.findViewById(R.id.image_style_iv) == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.imageview_item_layout, null);
            }
            ImageView item_iv = (ImageView) convertView.findViewById(R.id.image_style_iv);
            item_iv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            // Only positions 0 to 2 reach here, and each is below the list size whenever getCount
            // allowed it.
            Xutils.getInstance().bindCommonImage(item_iv, "http://media.example/"+images.get(position), ImageView.ScaleType.CENTER_CROP, true);
        }
        return convertView;
    }

}
