/*
 * Shows the user's own goods for sale as RecyclerView rows, all taken from the goods list inside
 * one MySellInfo response. That list alone sets the row count and feeds each bind. setData
 * replaces the whole response, while addData appends another page's goods to the current list in
 * place, and both redraw every row. Each bound row loads the goods image under the fixed media
 * host and fills in the name, the price with a yuan sign and the status. A click hands the row's
 * order id to the listener set through setOnItemClickListener.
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
import com.pellevia.bean.MySellInfo;
import com.pellevia.utils.Xutils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的闲置品
 */

public class MySellAdapter extends RecyclerView.Adapter<MySellAdapter.Myholder> {
    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created.
     */
    Context ctx;
    MySellInfo info;

    public MySellAdapter(MySellInfo info) {
        this.info = info;
    }

    public void setData(MySellInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list held by the current info, so the constructor or setData must already
     * have supplied a non-null info; the argument is read only for its goods and is not kept.
     */
    public void addData(MySellInfo info) {
        this.info.getData().getGoods().addAll(info.getData().getGoods());
        notifyDataSetChanged();
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.my_sell_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Myholder myholder, int position) {
        // Final so the click handler below reads this row's order id; a new listener is set on
        // every bind, replacing the one a recycled view carried.
        final MySellInfo.DataBean.GoodsBean bean = info.getData().getGoods().get(position);
        Xutils.getInstance().bindCommonImage(myholder.header, "http://media.example/" + bean.getGoods_image(), ImageView.ScaleType.CENTER_CROP, true);
        myholder.title.setText(bean.getGoods_name());
        myholder.price.setText("￥" + bean.getPrice());
        myholder.status.setText(bean.getStatus());
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListenr != null) {
                    mOnItemClickListenr.itemClick( bean.getOrder_id());
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Only a null info counts as empty; data and goods are read without further checks.
        return info == null ? 0 : info.getData().getGoods().size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.price)
        TextView price;
        @ViewInject(R.id.status)
        TextView status;
        @ViewInject(R.id.title)
        TextView title;
        @ViewInject(R.id.header)
        ImageView header;

        public Myholder(View itemView) {
            super(itemView);
            // xUtils fills each @ViewInject field from itemView by its id, so the inflated layout
            // must contain views with these ids.
            x.view().inject(this, itemView);
        }
    }


    /**
     * Stays null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private OnItemClickListen mOnItemClickListenr = null;

    public void setOnItemClickListener(OnItemClickListen mOnItemClickListenr) {
        this.mOnItemClickListenr = mOnItemClickListenr;
    }

    public interface OnItemClickListen {
        void itemClick( String orderId);
    }


}
