/*
 * Shows the date list of a MakeListInfo as RecyclerView image tiles. A tap is reported to an
 * optional listener as the entry's date id. setData replaces the whole response. addData appends
 * another page into the current response's own list, so a first response must be set before
 * paging.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellevia.R;
import com.pellevia.bean.MakeListInfo;
import com.pellevia.utils.Xutils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MakeListAdapter extends RecyclerView.Adapter<MakeListAdapter.MyHolder> {

    Context ctx;
    MakeListInfo minfo;

    public MakeListAdapter(MakeListInfo minfo) {
        this.minfo = minfo;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        View item = LayoutInflater.from(ctx).inflate(R.layout.make_list_item_layout, parent, false);
        return new MyHolder(item);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The bean is final so that the click listener captures this row's entry and reports the
        // id bound here.
        final MakeListInfo.DataBean.DateListBean bean = minfo.getData().getDate_list().get(position);
        Xutils.getInstance().bindCommonImage(holder.item_iv, "http://media.example/" + bean.getDate_logo(), ImageView.ScaleType.CENTER_CROP, true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListenr != null) {
                    mOnItemClickListenr.itemClick(v, bean.getDate_id());
                }
            }
        });
    }

    public void setData(MakeListInfo minfo) {
        this.minfo = minfo;
        notifyDataSetChanged();
    }

    public void addData(MakeListInfo info) {
        // Appends into the list owned by the current minfo. If minfo is still null, this
        // dereference throws a NullPointerException.
        minfo.getData().getDate_list().addAll(info.getData().getDate_list());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null response counts as zero rows, so the adapter can be attached before the first
        // load.
        return minfo == null ? 0 : minfo.getData().getDate_list().size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        @ViewInject(R.id.item_iv)
        ImageView item_iv;
    }

    /**
     * Null until a caller registers one. Until then, taps are ignored.
     */
    private OnItemClickListen mOnItemClickListenr = null;

    public void setOnItemClickListener(OnItemClickListen mOnItemClickListenr) {
        this.mOnItemClickListenr = mOnItemClickListenr;
    }

    public interface OnItemClickListen {
        void itemClick(View view, String id);
    }
}
