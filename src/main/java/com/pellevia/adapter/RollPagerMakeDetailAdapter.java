/*
 * Feeds the make-detail carousel from a list of slide beans. Each page is a new ImageView showing
 * the bean's url placed under the fixed media host, center-cropped, with the page count equal to
 * the list size.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellevia.bean.MakeDetailInfo;
import com.pellevia.utils.Xutils;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

/**
 * 制作详情的轮播图适配器
 */

public class RollPagerMakeDetailAdapter extends StaticPagerAdapter {
    Context ctx;
    List<MakeDetailInfo.DataBean.TopBean.DateSlidesBean>picUrl ;

    public RollPagerMakeDetailAdapter(Context ctx, List<MakeDetailInfo.DataBean.TopBean.DateSlidesBean> picUrl) {
        this.ctx = ctx;
        this.picUrl = picUrl;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView iv = new ImageView(ctx);
        Xutils x = Xutils.getInstance();
        // Only the url of each slide bean is used, and it is loaded center-cropped.
        x.bindCommonImage(iv, "http://media.example/" + picUrl.get(position).getUrl(), ImageView.ScaleType.CENTER_CROP, true);
        return iv;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read without a check.
        return picUrl.size();
    }
}
