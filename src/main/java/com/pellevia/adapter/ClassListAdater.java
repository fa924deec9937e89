/*
 * Shows goods from a ClassListInfo response as rows with a store logo, store name, region, price,
 * description, time, comment count and a horizontal strip of the goods' images. setData replaces
 * the response, while addData appends another page's goods list onto the current one in place;
 * both refresh the list. Each bind rebuilds the nested image strip from the goods' image list, and
 * a tap reports the goods id to the listener.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.ClassListInfo;
import com.pellevia.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClassListAdater extends RecyclerView.Adapter<ClassListAdater.Myholder> {
    ClassListInfo info;

    Context ctx;
    private OnItemClickListen mOnItemClickListenr = null;

    public ClassListAdater(ClassListInfo info) {
        this.info = info;
    }

    public void setData(ClassListInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }

    public void addData(ClassListInfo info) {
        // Needs a non-null current info. Items of the new page follow the existing ones, so
        // positions already shown keep their goods.
        this.info.getData().getGoods_list().addAll(info.getData().getGoods_list());
        notifyDataSetChanged();
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Myholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_item_style, parent, false));
    }

    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        // The row layout contains a delete area; it is hidden on every bind, so no row in this
        // list shows it, recycled or not.
        holder.my_collect_style_llt_del.setVisibility(View.GONE);
        Xutils xutil = Xutils.getInstance();
        final ClassListInfo.DataBean.GoodsListBean bean = info.getData().getGoods_list().get(position);
        xutil.bindCommonImage(holder.my_collect_style_iv_header, "http://server.example/" + bean.getStore_logo(), ImageView.ScaleType.CENTER_CROP, true);
        holder.my_collect_style_tv_name.setText(bean.getStore_name());
        holder.my_collect_style_tv_location.setText(bean.getRegion_name());
        // The price gets a leading ￥ sign, so 25 becomes ￥25.
        holder.my_collect_style_tv_prince.setText("￥" + bean.getPrice());
        holder.my_collect_style_tv_msg.setText(bean.getDescription());
        holder.my_collect_style_tv_time.setText(bean.getAdd_time());
        holder.my_collect_style_tv_talk.setText(bean.getComments());
        // Flattens the image beans to their URLs in the same order; three image beans yield a list
        // of three URL strings.
        List<ClassListInfo.DataBean.GoodsListBean.ImagesBean> list = bean.get_images();
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list1.add(list.get(i).getImage_url());
        }
        holder.my_collect_style_recycle.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        // A new ImageViewAdapter is set on every bind, so a recycled row drops the previous goods'
        // images instead of showing them.
        holder.my_collect_style_recycle.setAdapter(new ImageViewAdapter(list1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the goods id of the bean captured at bind time, and only once a listener
                // has been set.
                if (mOnItemClickListenr != null)
                    mOnItemClickListenr.itemClick(bean.getGoods_id());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListen listener) {
        this.mOnItemClickListenr = listener;
    }

    @Override
    public int getItemCount() {
        // A null response counts as an empty list.
        return info == null ? 0 : info.getData().getGoods_list().size();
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
        @ViewInject(R.id.my_collect_style_llt_talk)
        LinearLayout my_collect_style_llt_talk;
        @ViewInject(R.id.my_collect_style_tv_talk)
        TextView my_collect_style_tv_talk;

        @ViewInject(R.id.my_collect_style_llt_del)
        LinearLayout my_collect_style_llt_del;

        public Myholder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    public interface OnItemClickListen {
        public void itemClick(String id);
    }
}
