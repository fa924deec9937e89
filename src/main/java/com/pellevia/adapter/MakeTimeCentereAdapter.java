/*
 * Lists project time entries as text chips labelled by their timestamp. The chip at clickPos is
 * framed with the bordered drawable. A tap passes the position and the entry's time id to an
 * optional listener. The highlight moves only when setClick is called. setData swaps the whole
 * list and keeps the current clickPos.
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

public class MakeTimeCentereAdapter extends RecyclerView.Adapter<MakeTimeCentereAdapter.Myholder> {
    Context ctx;
    List<MakeDetailInfo.DataBean.BottomBean.ProjectsBean.ProjectTimeBean> time;
    /**
     * Starts at 0, so the first entry is framed before any setClick.
     */
    int clickPos=0;

    public MakeTimeCentereAdapter(List<MakeDetailInfo.DataBean.BottomBean.ProjectsBean.ProjectTimeBean> time) {
        this.time = time;

    }

    /**
     * Rebinds every row so that the old and the new chip both redraw.
     */
    public void setClick(int clickPos){
        this.clickPos=clickPos;
        notifyDataSetChanged();
    }

    /**
     * clickPos is kept. If it is beyond the new list's size, no chip is framed.
     */
    public void setData(List<MakeDetailInfo.DataBean.BottomBean.ProjectsBean.ProjectTimeBean> time){
        this.time=time;
        notifyDataSetChanged();
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        View view = LayoutInflater.from(ctx).inflate(R.layout.make_timeselct_center_item_layout, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder myholder, final int position) {
        myholder.item_tv.setText(time.get(position).getTimestamp());
        // ctx was set when this holder was created, before its first bind.
        myholder.item_tv.setBackground(clickPos==position?ContextCompat.getDrawable(ctx, R.drawable.boder_yellow):ContextCompat.getDrawable(ctx, R.drawable.boder_yellow_noframe));
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListenr != null) {
                    // The time id is passed as returned, with no conversion. This differs from the
                    // hour adapter, which turns its value into a string.
                    mOnItemClickListenr.itemClick(position,time.get(position).getTime_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return time.size();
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
        void itemClick(int position,String timeId);
    }
}
