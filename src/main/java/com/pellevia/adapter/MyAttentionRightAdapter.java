/*
 * Lists collected courses, each row showing a portrait, name, region, student figure, description,
 * added time and a horizontal strip of coloured course-name chips. All rows come from the
 * collect_courses list inside one MyAttentionRightInfo. setData replaces that list and addData
 * appends the next page to it, each followed by a full refresh. getItemCount reads the same list,
 * so a null info shows an empty list. Tapping anywhere on a row passes that entry's job id and
 * position to the listener set through setOnItemClickListener.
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
import com.pellevia.bean.MyAttentionRightInfo;
import com.pellevia.bean.TextInfo;
import com.pellevia.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAttentionRightAdapter extends RecyclerView.Adapter<MyAttentionRightAdapter.Myholder> {
    MyAttentionRightInfo info;
    Context ctx;

    public MyAttentionRightAdapter(MyAttentionRightInfo info) {
        this.info = info;
    }
    public void setData(MyAttentionRightInfo info){
        this.info = info;
        notifyDataSetChanged();
    }
    public void addData(MyAttentionRightInfo info){
        // Appends to the list already held, so info must already be set through the constructor or
        // setData.
        this.info.getData().getCollect_courses().addAll(info.getData().getCollect_courses());
        notifyDataSetChanged();
    }
    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Myholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cover_item_style, parent, false));
    }

    @Override
    public void onBindViewHolder(Myholder holder, final int position) {
        Xutils instance = Xutils.getInstance();
        // Everything shown in the row is read from this one course entry.
        final MyAttentionRightInfo.DataBean.CollectCoursesBean item = info.getData().getCollect_courses().get(position);
        // The portrait is a relative path joined to a fixed image host.
        instance.bindCommonImage(holder.my_collect_style_iv_header, "http://images.example/"+item.getPortrait(), ImageView.ScaleType.CENTER_CROP,true);
        holder.my_collect_style_tv_name.setText(item.getName());
        holder.my_collect_style_tv_location.setText(item.getRegion_name());
        holder.my_collect_style_tv_prince.setText(item.getStudents());
        holder.my_collect_style_tv_msg.setText(item.getDescription());
        holder.my_collect_style_tv_time.setText(item.getAdd_time());
        List<MyAttentionRightInfo.DataBean.CollectCoursesBean.CourseDataBean> course_data = item.getCourse_data();
        List<TextInfo> list = new ArrayList<>();
        // Turns each course entry into a chip of text and colour; a course_color of "3399ff"
        // becomes "#3399ff", so the stored value is expected to have no leading hash.
        for (int i = 0; i < course_data.size(); i++) {
            TextInfo textinfo = new TextInfo();
            textinfo.setStr(course_data.get(i).getCourse_name());
            textinfo.setColor("#"+course_data.get(i).getCourse_color());
            list.add(textinfo);
        }
        holder.my_collect_style_recycle.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        // A fresh chip adapter is built on every bind, so a recycled row never shows the chips of
        // the course it showed before.
        holder.my_collect_style_recycle.setAdapter(new TextBtnAdater(list));
        // The whole row is clickable here, unlike the store list, which uses a separate cancel
        // view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListenr != null) {
                    mOnItemClickListenr.itemClick(item.getJob_id(),position);
                }
            }
        });
    }
    private  OnItemClickListen mOnItemClickListenr = null;
    public void setOnItemClickListener(OnItemClickListen onItemClickListenr) {
        this.mOnItemClickListenr = onItemClickListenr;
    }
    @Override
    public int getItemCount() {
        // A null info yields zero rows, so the adapter can be attached before the first response
        // arrives.
        return info == null ? 0 : info.getData().getCollect_courses().size();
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
        @ViewInject(R.id.my_collect_style_recycle)
        RecyclerView my_collect_style_recycle;
        @ViewInject(R.id.my_collect_style_tv_msg)
        TextView my_collect_style_tv_msg;
        @ViewInject(R.id.my_collect_style_tv_time)
        TextView my_collect_style_tv_time;

        public Myholder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
    public interface  OnItemClickListen {
        public void itemClick(String id,int pos);
    }
}
