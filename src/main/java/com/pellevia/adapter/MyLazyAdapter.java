/*
 * Lists the user's appointments, each showing a project name, the booker's nickname, phone and
 * time behind fixed label prefixes, and a cancel view. All rows come from the my_dates list inside
 * one MyLazyInfo. setData replaces that list and addData appends the next page to it. Overtime
 * entries hide the cancel view and use a different background. Tapping cancel passes the entry's
 * apply id to the listener set through setOnItemClickListener.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.MyLazyInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyLazyAdapter extends RecyclerView.Adapter<MyLazyAdapter.Myholder> {
    MyLazyInfo info;
    Context ctx;

    public void setData(MyLazyInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }

    public void addData(MyLazyInfo info) {
        // Appends to the list already held, so info must already be set through the constructor or
        // setData.
        this.info.getData().getMy_dates().addAll(info.getData().getMy_dates());
        notifyDataSetChanged();
    }
    public MyLazyAdapter(MyLazyInfo info) {
        this.info = info;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.my_lazy_style,parent,false));
    }

    private OnItemClickListen mOnItemClickListenr = null;

    public void setOnItemClickListener(OnItemClickListen onItemClickListenr){
        this.mOnItemClickListenr = onItemClickListenr;
    }

    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        final MyLazyInfo.DataBean.MyDatesBean item = info.getData().getMy_dates().get(position);
        holder.title.setText(item.getProject_name());
        holder.name.setText("预约人："+item.getNickname());
        holder.phone.setText("联系电话："+item.getTel());
        holder.time.setText("预约时间："+item.getTime_str());
        // Both the visibility and the background are set on every bind from is_overtime, because
        // holders are recycled and would keep the look of a previous row.
        holder.cancel.setVisibility(item.isIs_overtime()?View.GONE:View.VISIBLE);
        holder.itemView.setBackgroundResource(item.isIs_overtime()?R.mipmap.my_lazy_unbg:R.mipmap.my_lazy_bg);
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListenr != null) {
                    // Only the apply id is passed, so the caller reloads or updates the list
                    // itself after cancelling.
                    mOnItemClickListenr.itemClick(item.getApply_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null info yields zero rows, so the adapter can be attached before the first response
        // arrives.
        return info==null?0:info.getData().getMy_dates().size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.title)
        TextView title;
        @ViewInject(R.id.name)
        TextView name;
        @ViewInject(R.id.phone)
        TextView phone;
        @ViewInject(R.id.time)
        TextView time;
        @ViewInject(R.id.cancel)
        LinearLayout cancel;
        public Myholder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
    public interface OnItemClickListen {
        public void itemClick(String id);
    }

}
