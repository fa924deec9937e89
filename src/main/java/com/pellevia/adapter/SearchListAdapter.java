/*
 * Shows search results as RecyclerView rows in the shared collect item layout with its delete area
 * hidden. All rows come from the goods list of one SearchInfo response, which setData replaces
 * wholesale before redrawing; there is no append, so a new response replaces every row. Binding
 * fills the store logo, store name, region, price, goods name, add time and comment text, and
 * builds a horizontal nested list of the goods' image URLs through ImageViewAdapter. A click
 * passes the goods id to the listener set with setOnItemClickListener.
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
import com.pellevia.bean.SearchInfo;
import com.pellevia.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索列表中的适配器
 *
 */

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.Myholder> {

    SearchInfo info;
    Context ctx;

    public SearchListAdapter(SearchInfo info) {
        this.info = info;
    }

    /**
     * Replaces the held response outright and redraws all rows, so the old results are dropped
     * rather than merged.
     */
    public void setData(SearchInfo info) {
        this.info = info;
        notifyDataSetChanged();

    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Myholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_item_style, parent, false));
    }

    @Override
    public void onBindViewHolder(final Myholder myholder, int position) {
        // The delete area is hidden on every bind, because recycled rows keep their earlier
        // visibility.
        myholder.my_collect_style_llt_del.setVisibility(View.GONE);
        Xutils x = Xutils.getInstance();
        // Final so the click handler below can read this row's goods id.
        final SearchInfo.DataBean.GoodsListBean bean = info.getData().getGoods_list().get(position);
        x.bindCommonImage(myholder.my_collect_style_iv_header, "http://media.example/" + bean.getStore_logo(), ImageView.ScaleType.CENTER_CROP, true);
        myholder.my_collect_style_tv_name.setText(bean.getStore_name());
        myholder.my_collect_style_tv_location.setText(bean.getRegion_name());
        myholder.my_collect_style_tv_prince.setText("￥" + bean.getPrice());
        // The message slot shows the goods name here, where the works list shows the description.
        myholder.my_collect_style_tv_msg.setText(bean.getGoods_name());
        myholder.my_collect_style_tv_time.setText(bean.getAdd_time());
        myholder.my_collect_style_tv_talk.setText(bean.getComments());

        // Maps the image beans to their URL strings in order, so two images give two entries and
        // none give an empty nested list.
        List<SearchInfo.DataBean.GoodsListBean.ImagesBean> list = bean.get_images();
        List<String> listimage = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            listimage.add(list.get(j).getImage_url());
        }
        // Each bind sets a new layout manager and a new image adapter, so recycled rows show only
        // the current goods' images.
        myholder.my_collect_style_recycle.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        myholder.my_collect_style_recycle.setAdapter(new ImageViewAdapter(listimage));
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListenr != null) {
                    mOnItemClickListenr.itemClick(bean.getGoods_id());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Only a null info gives zero rows; data and the goods list are read without further
        // checks.
        return info == null ? 0 : info.getData().getGoods_list().size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.my_collect_style_iv_header)
        ImageView my_collect_style_iv_header;
        @ViewInject(R.id.my_collect_style_tv_name)
        TextView my_collect_style_tv_name;
        @ViewInject(R.id.my_collect_style_tv_location)
        TextView my_collect_style_tv_location;
        @ViewInject(R.id.my_collect_style_tv_msg)
        TextView my_collect_style_tv_msg;
        @ViewInject(R.id.my_collect_style_tv_prince)
        TextView my_collect_style_tv_prince;
        @ViewInject(R.id.my_collect_style_tv_time)
        TextView my_collect_style_tv_time;
        @ViewInject(R.id.my_collect_style_tv_talk)
        TextView my_collect_style_tv_talk;
        @ViewInject(R.id.my_collect_style_recycle)
        RecyclerView my_collect_style_recycle;
        @ViewInject(R.id.my_collect_style_llt_del)
        LinearLayout my_collect_style_llt_del;
        @ViewInject(R.id.my_collect_style_llt_talk)
        LinearLayout my_collect_style_llt_talk;

        public Myholder(View itemView) {
            super(itemView);
            // xUtils fills each @ViewInject field from itemView by id, so the layout must contain
            // all of these ids.
            x.view().inject(this, itemView);
        }
    }

    /**
     * Stays null until a listener is set; clicks are ignored while it is null.
     */
    private OnItemClickListen mOnItemClickListenr = null;

    public void setOnItemClickListener(OnItemClickListen mOnItemClickListenr) {
        this.mOnItemClickListenr = mOnItemClickListenr;
    }

    public interface OnItemClickListen {
        void itemClick( String goodsId);
    }


}
