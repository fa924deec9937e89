/*
 * Binds auction entries from the home data to single-image rows. Each image is loaded through
 * Xutils from the server base path plus the entry's relative paimai image path, with CENTER_CROP
 * scaling. Rows have no click handling.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellevia.R;
import com.pellevia.bean.HomeListInfo;
import com.pellevia.utils.Xutils;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//拍卖的imageview 适配器
public class AuctionIvAdapter extends RecyclerView.Adapter<AuctionIvAdapter.Myholder> {
    List<HomeListInfo.DataBean.PaimaiBean.PaimaiListBean> paimaiList;
    int width;
    Context ctx;

    public AuctionIvAdapter(List<HomeListInfo.DataBean.PaimaiBean.PaimaiListBean> paimaiList, int screenWidth) {
        this.paimaiList = paimaiList;
        // Keeps 65% of the screen width, truncated to an int; a 1080-pixel screen gives 702.
        width = (int) (screenWidth * 0.65);
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.imageview_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        Xutils xutil = Xutils.getInstance();
        // Logs the full image URL at error level before the image is loaded.
        LogUtil.e("--->" + "http://server.example/" + paimaiList.get(position).getPaimai_image());
        xutil.bindCommonImage(holder.image_style_iv, "http://server.example/" + paimaiList.get(position).getPaimai_image(), ImageView.ScaleType.CENTER_CROP,
                false);
    }

    @Override
    public int getItemCount() {
        // The list passed at construction must be non-null, because its size is read without a
        // check.
        return paimaiList.size();
    }


    class Myholder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.image_style_iv)
        ImageView image_style_iv;

        public Myholder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
