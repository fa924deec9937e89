/*
 * Shows a children's writing list as RecyclerView rows, all read from the goods list of one
 * SmallWriterInfo response. setData replaces the response and addData appends another page's goods
 * to the current list, and each redraws every row. A bound row loads the default image under the
 * fixed media host and fills the goods name, the price with a yuan sign and the add time; no click
 * handling is attached.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.SmallWriterInfo;
import com.pellevia.utils.Xutils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 少儿写手
 */

public class SmallWriterAdapter extends RecyclerView.Adapter<SmallWriterAdapter.Myholder> {
    /**
     * Set from the parent each time a row view is created.
     */
    Context ctx;
    SmallWriterInfo info;

    public SmallWriterAdapter(SmallWriterInfo info) {
        this.info = info;
    }

    public void setData(SmallWriterInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }
    /**
     * Writes into the list of the held info, so an info with data must already be present; the
     * argument is read only for its goods.
     */
    public void addData(SmallWriterInfo info) {
        this.info.getData().getGoods().addAll(info.getData().getGoods());
        notifyDataSetChanged();
    }
    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.small_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Myholder myholder, int position) {
        Xutils x = Xutils.getInstance();
        SmallWriterInfo.DataBean.GoodsBean bean = info.getData().getGoods().get(position);
        x.bindCommonImage(myholder.header, "http://media.example/"+bean.getDefault_image(), ImageView.ScaleType.CENTER_CROP, true);
        myholder.title.setText(bean.getGoods_name());
        // The price is joined after a yuan sign, so a price of 12.5 shows as ￥12.5.
        myholder.price.setText("￥"+bean.getPrice());
        myholder.time.setText(bean.getAdd_time());
    }


    @Override
    public int getItemCount() {
        // Only a null info gives zero rows; data and goods are read without further checks.
        return info==null?0:info.getData().getGoods().size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.price)
        TextView price;
        @ViewInject(R.id.time)
        TextView time;
        @ViewInject(R.id.title)
        TextView title;
        @ViewInject(R.id.header)
        ImageView header;
        public Myholder(View itemView) {
            super(itemView);
            // xUtils fills the four @ViewInject fields by id from small_item_layout, which must
            // contain those ids.
            x.view().inject(this, itemView);
        }
    }
}
