/*
 * Lists auction entries, each showing an image, title, starting price and time, plus a delete
 * view. All rows come from the paimai_list inside one MyAuctionInfo. setData replaces that list
 * together with a type flag, and addData appends the next page to it. The delete view is shown
 * only when the type is "1", and tapping it passes the auction's act id to the listener set
 * through setOnItemClickListener.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.MyAuctionInfo;
import com.pellevia.utils.Xutils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAuctionAdapter extends RecyclerView.Adapter<MyAuctionAdapter.Myholder> {
    MyAuctionInfo info;
    Context ctx;
    /**
     * Defaults to "1", so the delete view is shown until setData passes another type.
     */
    String type = "1";
    /**
     * Type and data are replaced together, so a single refresh redraws both the rows and the
     * visibility of the delete views.
     */
    public void setData(MyAuctionInfo info,String type) {
        this.info = info;
        this.type = type;
        notifyDataSetChanged();
    }

    public void addData(MyAuctionInfo info) {
        // Appends to the list already held and keeps the current type.
        this.info.getData().getPaimai_list().addAll(info.getData().getPaimai_list());
        notifyDataSetChanged();
    }
    public MyAuctionAdapter(MyAuctionInfo info) {
        this.info = info;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.my_auction_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        final MyAuctionInfo.DataBean.PaimaiListBean item = info.getData().getPaimai_list().get(position);
        Xutils.getInstance().bindCommonImage(holder.header, "http://images.example/"+item.getPaimai_image(), ImageView.ScaleType.CENTER_CROP,true);
        holder.title.setText(item.getAct_title());
        // The starting price is shown after a fixed currency sign.
        holder.price.setText("￥"+item.getStart_price());
        holder.time.setText(item.getTime());
        // Visibility is set on every bind because holders are recycled and would otherwise keep
        // the state of a previous row.
        holder.del.setVisibility(type.equals("1")?View.VISIBLE:View.GONE);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListenr != null) {
                    // Only the act id is passed, with no position, so the caller has to find and
                    // reload the row itself.
                    mOnItemClickListenr.itemClick(item.getAct_id());
                }
            }
        });
    }

    private OnItemClickListen mOnItemClickListenr = null;

    public void setOnItemClickListener(OnItemClickListen onItemClickListenr) {
        this.mOnItemClickListenr = onItemClickListenr;
    }

    @Override
    public int getItemCount() {
        return info==null?0:info.getData().getPaimai_list().size();
    }

    class Myholder extends RecyclerView.ViewHolder{
        @ViewInject(R.id.header)
        ImageView header;
        @ViewInject(R.id.title)
        TextView title;
        @ViewInject(R.id.price)
        TextView price;
        @ViewInject(R.id.time)
        TextView time;
        @ViewInject(R.id.del)
        LinearLayout del;
        public Myholder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
    public interface OnItemClickListen {
        public void itemClick(String id);
    }

}
