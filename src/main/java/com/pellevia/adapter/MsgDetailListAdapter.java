/*
 * Shows the messages list of a MsgDetailListInfo, one title, content and time per row. setData
 * replaces the response. addData appends another page's messages into the current response's list.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.MsgDetailListInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MsgDetailListAdapter extends RecyclerView.Adapter<MsgDetailListAdapter.Myholder> {
    Context ctx;
    /**
     * May be null before the first load. getItemCount then reports no rows.
     */
    MsgDetailListInfo info;

    public MsgDetailListAdapter(MsgDetailListInfo info) {
        this.info = info;
    }

    public void setData(MsgDetailListInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }

    public void addData(MsgDetailListInfo info) {
        // Appends into the list owned by the current info, so a first page must be set before this
        // is called. Otherwise the dereference throws a NullPointerException.
        this.info.getData().getMessages().addAll(info.getData().getMessages());
        notifyDataSetChanged();
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        View view = LayoutInflater.from(ctx).inflate(R.layout.msg_detail_item_layout, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder myholder, int position) {
        MsgDetailListInfo.DataBean.MessagesBean bean = info.getData().getMessages().get(position);
        // Concatenating with an empty string makes a null value display as the text "null".
        myholder.time.setText("" + bean.getAdd_time());
        myholder.title.setText("" + bean.getTitle());
        myholder.content.setText("" + bean.getContent());
    }

    @Override
    public int getItemCount() {
        // A null response means zero rows, so binding is never reached before data arrives.
        return info == null ? 0 : info.getData().getMessages().size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        public Myholder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        @ViewInject(R.id.time)
        TextView time;

        @ViewInject(R.id.title)
        TextView title;

        @ViewInject(R.id.content)
        TextView content;
    }

}
