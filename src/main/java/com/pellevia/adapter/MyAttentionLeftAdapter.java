/*
 * Lists followed stores, each row showing the store logo, name and region above a one-row grid of
 * goods thumbnails. All rows come from the collect_store list inside one MyAttentionLeftInfo.
 * setData replaces that list, addData appends the next page to it, and remove drops one entry;
 * each then refreshes every row. getItemCount reads the same list, so a null info shows an empty
 * list. Tapping a row's cancel view passes the store id and row position to the listener set
 * through setOnItemClickListener.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.MyAttentionLeftInfo;
import com.pellevia.utils.DensityUtils;
import com.pellevia.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAttentionLeftAdapter extends RecyclerView.Adapter<MyAttentionLeftAdapter.Myholder> {
    MyAttentionLeftInfo info;
    Context ctx;
    /**
     * Total available width in pixels, supplied by the caller; the thumbnail cell size is derived
     * from it.
     */
    int width;

    public MyAttentionLeftAdapter(MyAttentionLeftInfo info,int width) {
        this.info = info;
        this.width=width;
    }

    /**
     * Removes by list index and then rebinds every row, so the positions held by click handlers
     * are refreshed to match the shortened list.
     */
    public void remove(int pos){
        info.getData().getCollect_store().remove(pos);
        notifyDataSetChanged();
    }
    public void setData(MyAttentionLeftInfo info){
        this.info = info;
        notifyDataSetChanged();
    }
    public void addData(MyAttentionLeftInfo info){
        // Appends to the list already held, so info must already be set through the constructor or
        // setData.
        this.info.getData().getCollect_store().addAll(info.getData().getCollect_store());
        notifyDataSetChanged();
    }
    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached so onBindViewHolder can convert dp to pixels; a holder is always created before
        // it is bound, so this is set by then.
        ctx = parent.getContext();
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.myattentionleft_item_layout, parent, false));

    }

    private OnItemClickListen mOnItemClickListenr = null;

    public void setOnItemClickListener(OnItemClickListen onItemClickListenr) {
        this.mOnItemClickListenr = onItemClickListenr;
    }

    @Override
    public void onBindViewHolder(Myholder holder, final int position) {
        Xutils instance = Xutils.getInstance();
        final MyAttentionLeftInfo.DataBean.CollectStoreBean item = info.getData().getCollect_store().get(position);
        // The store logo is a relative path joined to a fixed image host.
        instance.bindCommonImage(holder.my_collect_style_iv_header, "http://images.example/"+item.getStore_logo(), ImageView.ScaleType.CENTER_CROP,true);
        holder.my_collect_style_tv_name.setText(item.getStore_name());
        holder.my_collect_style_tv_location.setText(item.getRegion_name());
        List<MyAttentionLeftInfo.DataBean.CollectStoreBean.GoodsListBean> goods_list = item.getGoods_list();
        List<String> list = new ArrayList<>();
        // Collects only the default image URL of each goods entry, in list order.
        for (int i = 0; i < goods_list.size(); i++) {
            list.add(goods_list.get(i).getDefault_image());
        }
        // four thumbnails per row, each square
        int size = (width-DensityUtils.dp2px(ctx,35))/4;
        // Width 1080 at density 3 gives (1080 - 105) / 4 = 243 px per cell, and the grid's height
        // is set to exactly one cell.
        holder.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        // The adapter gets the URLs, the cell size and the store's total goods count.
        holder.recyclerView.setAdapter(new ImageViewMaxLimitAdapter(list,size,item.getGoods_count()));
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListenr != null) {
                    // The position captured at bind time is the one reported, and it stays current
                    // because every data change rebinds all rows.
                    mOnItemClickListenr.itemClick(item.getStore_id(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return info == null ? 0 : info.getData().getCollect_store().size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.my_collect_style_iv_header)
        ImageView my_collect_style_iv_header;
        @ViewInject(R.id.my_collect_style_tv_name)
        TextView my_collect_style_tv_name;
        @ViewInject(R.id.my_collect_style_tv_location)
        TextView my_collect_style_tv_location;
        @ViewInject(R.id.recyclerView)
        GridView recyclerView;
        @ViewInject(R.id.cancel)
        TextView cancel;
        public Myholder(View itemView) {
            super(itemView);
            // xUtils fills each @ViewInject field from itemView using its resource id.
            x.view().inject(this, itemView);
        }
    }
    public interface OnItemClickListen {
        void itemClick(String id, int pos);
    }
}
