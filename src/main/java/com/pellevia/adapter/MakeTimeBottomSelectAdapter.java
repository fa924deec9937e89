/*
 * Lists hour-time options as text chips. The chip at clickPosition gets a bordered drawable and
 * the others a frameless one. A tap does not move the highlight by itself. It only passes the
 * position and the option's value, as text, to the listener. The highlight moves only when
 * setClick is called, and that rebinds every row.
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

public class MakeTimeBottomSelectAdapter extends RecyclerView.Adapter<MakeTimeBottomSelectAdapter.Myholder> {
    Context ctx;
    List<MakeDetailInfo.DataBean.BottomBean.ProjectsBean.HourTimeBean> hour_time;
    /**
     * Starts at 0, so the first option is framed before any setClick. setData does not reset it,
     * so against a shorter new list it can match no row, and then no chip is framed.
     */
    int clickPosition=0;

    public MakeTimeBottomSelectAdapter(List<MakeDetailInfo.DataBean.BottomBean.ProjectsBean.HourTimeBean> hour_time) {
        this.hour_time = hour_time;

    }

    public void setData(List<MakeDetailInfo.DataBean.BottomBean.ProjectsBean.HourTimeBean> hour_time){
        this.hour_time=hour_time;
        notifyDataSetChanged();
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        View view = LayoutInflater.from(ctx).inflate(R.layout.make_timeselct_item_layout, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder myholder, final int position) {
        myholder.item_tv.setText(hour_time.get(position).getHours());
        // ctx is set in onCreateViewHolder, which runs before a holder is first bound, so it is
        // set by this point.
        myholder.item_tv.setBackground(clickPosition==position?ContextCompat.getDrawable(ctx, R.drawable.boder_yellow):ContextCompat.getDrawable(ctx, R.drawable.boder_yellow_noframe));
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickListenr!=null){
                    // Concatenating with an empty string turns whatever getValue returns into
                    // text; for example, a value of 9 is reported as "9".
                    mOnItemClickListenr.itemClick(position,hour_time.get(position).getValue()+"");
                }
            }
        });
    }

    /**
     * Stores the new index and rebinds every row, so both the old and the new chip redraw.
     */
    public void setClick(int clickPosition){
        this.clickPosition=clickPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hour_time.size();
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
        void itemClick(int position,String hourId);
    }
}
