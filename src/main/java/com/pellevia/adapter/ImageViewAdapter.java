/*
 * Shows a row of square thumbnails from relative image paths, loading each one through Xutils with
 * a fixed host prefix. Every thumbnail gets its size and right margin set explicitly when it is
 * bound.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellevia.R;
import com.pellevia.utils.DensityUtils;
import com.pellevia.utils.Xutils;

import java.util.List;

public class ImageViewAdapter extends RecyclerView.Adapter<ImageViewAdapter.MyHolder> {
    List<String> images;
    Context ctx;

    public ImageViewAdapter(List<String> images) {
        this.images = images;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        // Inflating with a null parent drops the root layout parameters from the XML, which is why
        // onBindViewHolder sets the size in code.
        return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.imageview_item_layout, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Xutils.getInstance().bindCommonImage(holder.iv, "http://media-host.example/" + images.get(position), ImageView.ScaleType.CENTER_CROP, true);
        // The side length is DensityUtils.dp2px for 100dp, and the right margin is a tenth of it:
        // a side of 200 gives a margin of 20.
        int width = DensityUtils.dp2px(ctx, 100.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.setMargins(0, 0, width / 10, 0);
        holder.iv.setLayoutParams(layoutParams);
        // This scale type matches the one already given to bindCommonImage.
        holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public int getItemCount() {
        // images must be non-null; no null check is made here.
        return images.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;

        public MyHolder(View itemView) {
            super(itemView);
            // The holder finds its ImageView once, so each bind reuses it without another lookup.
            iv = (ImageView) itemView.findViewById(R.id.image_style_iv);
        }
    }
}
