/*
 * Shows job entries from a CoverListInfo response as rows with a portrait, name, region, student
 * count, description, time and a horizontal strip of course labels. setData replaces the response,
 * and addData appends another page's jobs to the current list in place; both refresh the list, and
 * a null response counts as empty. Each bind converts the job's course data into TextInfo items
 * for a fresh TextBtnAdater, and a tap reports the job id.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.CoverListInfo;
import com.pellevia.bean.TextInfo;
import com.pellevia.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CoverAreaAdapter extends RecyclerView.Adapter<CoverAreaAdapter.Myholder> {
    CoverListInfo info;
    Context ctx;
    private OnItemClickListen mOnItemClickListenr = null;

    public CoverAreaAdapter(CoverListInfo info) {
        this.info = info;
    }

    public void setData(CoverListInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }

    public void addData(CoverListInfo info) {
        // The current info must be non-null, and the new jobs are added after those already
        // listed.
        this.info.getData().getJobs().addAll(info.getData().getJobs());
        notifyDataSetChanged();
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Myholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_item_style, parent, false));
    }

    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        Xutils xutil = Xutils.getInstance();
        final CoverListInfo.DataBean.JobsBean bean = info.getData().getJobs().get(position);
        // The portrait is loaded through Xutils from the server base path plus the job's relative
        // portrait path, using CENTER_CROP scaling.
        xutil.bindCommonImage( holder.my_collect_style_iv_header, "http://server.example/" + bean.getPortrait(), ImageView.ScaleType.CENTER_CROP, true);
        holder.my_collect_style_tv_name.setText(bean.getName());
        holder.my_collect_style_tv_location.setText(bean.getRegion_name());
        // Here the view named my_collect_style_tv_prince shows the student count.
        holder.my_collect_style_tv_prince.setText(bean.getStudents());
        holder.my_collect_style_tv_msg.setText(bean.getDescription());
        holder.my_collect_style_tv_time.setText(bean.getAdd_time());
        List<CoverListInfo.DataBean.JobsBean.CourseDataBean> list = bean.getCourse_data();
        List<TextInfo> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Inside the loop this local info hides the adapter's info field; each pass makes a
            // new TextInfo for one course.
            TextInfo info = new TextInfo();
            info.setStr(list.get(i).getCourse_name());
            // The course color gets a # prefix, so ff8800 becomes #ff8800.
            info.setColor("#" + list.get(i).getCourse_color());
            list1.add(info);
        }
        holder.my_collect_style_recycle.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        // Replacing the nested adapter on each bind keeps a recycled row from showing the previous
        // job's courses.
        holder.my_collect_style_recycle.setAdapter(new TextBtnAdater(list1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the job id of the bean captured at bind time, and only when a listener has
                // been set.
                if (mOnItemClickListenr != null)
                    mOnItemClickListenr.itemClick(bean.getJob_id());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListen listener) {
        this.mOnItemClickListenr = listener;
    }

    @Override
    public int getItemCount() {
        return info == null ? 0 : info.getData().getJobs().size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.my_collect_style_iv_header)
        ImageView my_collect_style_iv_header;
        @ViewInject(R.id.my_collect_style_tv_name)
        TextView my_collect_style_tv_name;
        @ViewInject(R.id.my_collect_style_tv_location)
        TextView my_collect_style_tv_location;
        @ViewInject(R.id.my_collect_style_tv_prince)
        TextView my_collect_style_tv_prince;
        @ViewInject(R.id.my_collect_style_tv_msg)
        TextView my_collect_style_tv_msg;
        @ViewInject(R.id.my_collect_style_recycle)
        RecyclerView my_collect_style_recycle;
        @ViewInject(R.id.my_collect_style_tv_time)
        TextView my_collect_style_tv_time;


        public Myholder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    public interface OnItemClickListen {
        public void itemClick(String id);
    }
}
