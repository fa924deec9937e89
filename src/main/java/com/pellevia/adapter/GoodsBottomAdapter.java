/*
 * Shows a list of LeaveMessageInfo entries as RecyclerView rows, each with an avatar, a name, the
 * message content and a time. The adapter keeps the caller's list by reference: the addData
 * overloads change that list in place, and setData swaps in a different one. Every change calls
 * notifyDataSetChanged, so all visible rows are bound again.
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
import com.pellevia.bean.LeaveMessageInfo;
import com.pellevia.utils.Xutils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GoodsBottomAdapter extends RecyclerView.Adapter<GoodsBottomAdapter.MyHolder> {
    List<LeaveMessageInfo> comments;
    Context ctx;

    public GoodsBottomAdapter(List<LeaveMessageInfo> comments) {
        this.comments = comments;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        return new MyHolder(LayoutInflater.from(ctx).inflate(R.layout.leave_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        LeaveMessageInfo info = comments.get(position);
        // The header value is a relative path, so it is joined to a fixed host prefix and loaded
        // center-cropped through the shared Xutils instance.
        Xutils.getInstance().bindCommonImage(holder.header, "http://media-host.example/" + info.getHeader(), ImageView.ScaleType.CENTER_CROP, true);
        holder.name.setText(info.getName());
        holder.msg.setText(info.getContent());
        holder.time.setText(info.getTime());
    }

    public void addData(LeaveMessageInfo info) {
        // Inserting at index 0 puts the newest message at the top; the list must be non-null and
        // mutable.
        comments.add(0, info);
        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference and refreshes the view.
     */
    public void setData(List<LeaveMessageInfo> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void addData(List<LeaveMessageInfo> list) {
        // New entries go after the existing ones. Unlike getItemCount, this needs comments to be
        // non-null.
        comments.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.header)
        ImageView header;
        @ViewInject(R.id.name)
        TextView name;
        @ViewInject(R.id.msg)
        TextView msg;
        @ViewInject(R.id.time)
        TextView time;

        public MyHolder(View itemView) {
            super(itemView);
            // xUtils fills the @ViewInject fields by id from itemView; this must happen before
            // onBindViewHolder reads them.
            x.view().inject(this, itemView);
        }
    }
}
