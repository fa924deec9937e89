/*
 * Lists plain strings, one per row, in a single-TextView layout and reports a clicked row by its
 * position to an optional listener. The list given to the constructor is held directly and read on
 * every count and bind, so changes made to it show after the caller refreshes the adapter.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellevia.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的报名班级管理
 */

public class MySignClassAdapter extends RecyclerView.Adapter<MySignClassAdapter.Myholder> {
    Context ctx;
    ArrayList<String> list;

    /**
     * The list must be non-null, since getItemCount calls size on it without a check.
     */
    public MySignClassAdapter(ArrayList<String> list) {
        this.list = list;
    }

    private OnItemClickListen mOnItemClickListenr = null;

    public void setOnItemClickListener(OnItemClickListen mOnItemClickListenr) {
        this.mOnItemClickListenr = mOnItemClickListenr;
    }

    public interface OnItemClickListen {
        void itemClick(int postion);
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.textview_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Myholder myholder, final int position) {

        myholder.tv.setText(list.get(position));

        // The listener is attached anew on every bind, so a recycled view reports the position it
        // was last bound to; nothing is reported until setOnItemClickListener supplies a listener.
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListenr != null) {
                    mOnItemClickListenr.itemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv)
        TextView tv;

        public Myholder(View itemView) {
            super(itemView);
            // xUtils binds the tv field by id from the inflated row.
            x.view().inject(this, itemView);
        }
    }
}
