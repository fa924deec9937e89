/*
 * Feeds a rolling image carousel from a list of relative image paths. Each page is a new
 * center-cropped ImageView whose image is loaded from the path placed under the fixed media host.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellevia.utils.Xutils;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

/**
 * 轮播图适配器
 */

public class RollPagerAdapter extends StaticPagerAdapter {
    Context ctx;
    List<String> pics;

    public RollPagerAdapter(Context ctx, List<String> pics) {
        this.ctx = ctx;
        this.pics = pics;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView iv = new ImageView(ctx);
        Xutils x = Xutils.getInstance();
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The page index picks the path directly, so position must lie within the list.
        x.bindCommonImage(iv, "http://media.example/" + pics.get(position), ImageView.ScaleType.CENTER_CROP, true);
        return iv;
    }

    @Override
    public int getCount() {
        // The page count is the list size, so the list must be non-null.
        return pics.size();
    }
}
