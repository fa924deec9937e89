/*
 * Shows auction categories from an AuctionTypeInfo response as single text rows, one per DataBean,
 * and hands the tapped category's name and id to the listener. setData swaps in a new response and
 * refreshes the list; a null response shows no rows.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.AuctionTypeInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AuctionTypeAdapter extends RecyclerView.Adapter<AuctionTypeAdapter.Myholder> {
    AuctionTypeInfo info;
    private OnItemClickListen mOnItemClickListenr = null;
    Context ctx;

    public AuctionTypeAdapter(AuctionTypeInfo info) {
        this.info = info;
    }

    public void setData(AuctionTypeInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListen listener) {
        this.mOnItemClickListenr = listener;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.textview_nofame_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        // Reads by position from info.getData(), so the response must be non-null whenever
        // getItemCount reports rows.
        final AuctionTypeInfo.DataBean bean = info.getData().get(position);
        holder.tv.setText(bean.getCate_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments go name first, then id, which is the reverse of ClassAdapter's
                // listener; with no listener set, the tap is ignored.
                if (mOnItemClickListenr != null)
                    mOnItemClickListenr.itemClick(bean.getCate_name(), bean.getCate_id());
            }
        });

    }

    @Override
    public int getItemCount() {
        return info == null ? 0 : info.getData().size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv)
        TextView tv;

        public Myholder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    public interface OnItemClickListen {
        public void itemClick(String name, String id);
    }
}
