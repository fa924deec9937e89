/*
 * Binds comment beans into RecyclerView rows with a portrait, nickname, comment text and time. The
 * adapter holds the caller's list by reference, so addData changes that same list. The holder gets
 * its view fields through xUtils injection.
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
import com.pellevia.bean.MakeDetailInfo;
import com.pellevia.utils.Xutils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MakeBottomAdapter extends RecyclerView.Adapter<MakeBottomAdapter.MyHolder> {

    Context ctx;
    List<MakeDetailInfo.DataBean.MediumBean.CommentsBean> list;

    /**
     * The list is not copied, so later changes by the caller show up on the next rebind.
     */
    public MakeBottomAdapter(List<MakeDetailInfo.DataBean.MediumBean.CommentsBean> list) {
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        View view = LayoutInflater.from(ctx).inflate(R.layout.leave_item_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        MakeDetailInfo.DataBean.MediumBean.CommentsBean bean = list.get(position);
        // The portrait value is used as a path under the fixed media host.
        Xutils.getInstance().bindCommonImage(holder.header, "http://media.example/" + bean.getPortrait(), ImageView.ScaleType.CENTER_CROP, true);
        holder.name.setText(bean.getNickname());
        holder.msg.setText(bean.getComment());
        holder.time.setText(bean.getAdd_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Index 0 makes the new comment show first. notifyDataSetChanged then rebinds every row, not
     * only the inserted one.
     */
    public void addData(MakeDetailInfo.DataBean.MediumBean.CommentsBean bean) {
        list.add(0,bean);
        notifyDataSetChanged();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View itemView) {
            super(itemView);
            // Injection fills the annotated fields below from itemView, so they stay null until
            // this call returns.
            x.view().inject(this, itemView);
        }

        @ViewInject(R.id.header)
        ImageView header;
        @ViewInject(R.id.name)
        TextView name;
        @ViewInject(R.id.time)
        TextView time;
        @ViewInject(R.id.msg)
        TextView msg;
    }
}
