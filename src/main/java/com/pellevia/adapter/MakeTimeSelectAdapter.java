/*
 * Lists project names as text chips. The chip at clickPosition is framed with the bordered
 * drawable, and a tap reports only its position. The list comes only from the constructor, by
 * reference. Moving the highlight takes a setClick call, which rebinds every row.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.MakeDetailInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MakeTimeSelectAdapter extends RecyclerView.Adapter<MakeTimeSelectAdapter.Myholder> {
    Context ctx;
    List<MakeDetailInfo.DataBean.BottomBean.ProjectsBean> list;
    /**
     * Starts at 0, so the first project is framed before any setClick.
     */
    int clickPosition=0;

    public MakeTimeSelectAdapter(List<MakeDetailInfo.DataBean.BottomBean.ProjectsBean> list) {
        this.list = list;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        View view = LayoutInflater.from(ctx).inflate(R.layout.make_timeselct_item_layout, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder myholder, final int position) {
        myholder.item_tv.setText(list.get(position).getProject_name());
        // ctx was set in onCreateViewHolder before this holder's first bind.
        myholder.item_tv.setBackground(clickPosition==position?ContextCompat.getDrawable(ctx, R.drawable.boder_yellow):ContextCompat.getDrawable(ctx, R.drawable.boder_yellow_noframe));
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickListenr!=null){
                    // Only the index is sent. The listener has to look up the project in its own
                    // copy of the list.
                    mOnItemClickListenr.itemClick(position);
                }
            }
        });
    }

    /**
     * Rebinds every row so that the old and the new chip both redraw.
     */
    public void setClick(int clickPosition){
        this.clickPosition=clickPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the constructor's list, so items added to that list by the caller show after the
        // next notify.
        return list.size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        public Myholder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        @ViewInject(R.id.item_tv)
        TextView item_tv;
    }

    private OnItemClickListen mOnItemClickListenr = null;

    public void setOnItemClickListener(OnItemClickListen mOnItemClickListenr) {
        this.mOnItemClickListenr = mOnItemClickListenr;
    }

    public interface OnItemClickListen {
        void itemClick(int position);
    }
}
