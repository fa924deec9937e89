/*
 * Lists the user's purchase orders, each showing the ordered goods' image, name and price, plus
 * the order's status text. All rows come from the orders list inside one MyBuyInfo. setData
 * replaces that list and addData appends the next page to it. Tapping a row passes the order id
 * and goods id, both read from the order's goods entry, to the listener set through
 * setOnItemClickListener.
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
import com.pellevia.bean.MyBuyInfo;
import com.pellevia.utils.Xutils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyBuyAdapter extends RecyclerView.Adapter<MyBuyAdapter.Myholder> {
    MyBuyInfo info;
    Context ctx;

    public void setData(MyBuyInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }

    public void addData(MyBuyInfo info) {
        // Appends to the list already held, so info must already be set through the constructor or
        // setData.
        this.info.getData().getOrders().addAll(info.getData().getOrders());
        notifyDataSetChanged();
    }

    public MyBuyAdapter(MyBuyInfo info) {
        this.info = info;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        // Reuses the sell item layout, so both lists show rows of the same shape.
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.my_sell_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        // Each row is one order; the image, name, price and ids come from that order's goods
        // entry, not from the order itself.
        final MyBuyInfo.DataBean.OrdersBean.OrderGoodBean item = info.getData().getOrders().get(position).getOrder_good();
        Xutils.getInstance().bindCommonImage(holder.header, "http://images.example/"+item.getGoods_image(), ImageView.ScaleType.CENTER_CROP,true);
        holder.title.setText(item.getGoods_name());
        holder.price.setText("￥"+item.getPrice());
        // The status text comes from the order, unlike the other fields, which come from its goods
        // entry.
        holder.status.setText(info.getData().getOrders().get(position).getStatus_str());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListenr != null) {
                    // Both ids come from the goods entry captured at bind time.
                    mOnItemClickListenr.itemClick(item.getOrder_id(),item.getGoods_id());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return info==null?0:info.getData().getOrders().size();
    }

    private OnItemClickListen mOnItemClickListenr = null;

    public void setOnItemClickListener(OnItemClickListen onItemClickListenr) {
        this.mOnItemClickListenr = onItemClickListenr;
    }

    class Myholder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.header)
        ImageView header;
        @ViewInject(R.id.title)
        TextView title;
        @ViewInject(R.id.price)
        TextView price;
        @ViewInject(R.id.status)
        TextView status;
        public Myholder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
    public interface OnItemClickListen {
        public void itemClick(String id,String gid);
    }

}
