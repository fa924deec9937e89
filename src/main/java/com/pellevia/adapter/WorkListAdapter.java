/*
 * Fills a list widget with goods posts from WorkAreaLeftInfo, one row per entry. Each row shows
 * the store logo, store name, region, price, goods name, time, comments and a horizontal strip of
 * the post's images. getView reuses the row view, injects that row's child views into this
 * adapter's own fields through xUtils, and then fills them from the bean at that position.
 * setAddData appends more pages, and a row tap reports the goods id to the registered listener.
 */
package com.pellevia.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.WorkAreaLeftInfo;
import com.pellevia.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WorkListAdapter extends BaseAdapter {
    WorkAreaLeftInfo info;
    /**
     * All rows share these fields, and each getView call points them at new views, so they refer
     * to the row being bound only until the next call. Code outside getView should not rely on
     * them.
     */
    @ViewInject(R.id.my_collect_style_llt_del)
    LinearLayout my_collect_style_llt_del;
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
    @ViewInject(R.id.my_collect_style_tv_time)
    TextView my_collect_style_tv_time;
    @ViewInject(R.id.my_collect_style_tv_talk)
    TextView my_collect_style_tv_talk;
    @ViewInject(R.id.my_collect_style_recycle)
    RecyclerView my_collect_style_recycle;
    @ViewInject(R.id.my_collect_style_llt_talk)
    LinearLayout my_collect_style_llt_talk;
    private OnItemClickListen mOnItemClickListenr=null;
    public WorkListAdapter(WorkAreaLeftInfo info){
        this.info=info;
    }
    public void setAddData(WorkAreaLeftInfo info){
        // Appends the new page's goods to the current list and then drops the incoming wrapper.
        // This requires that the constructor was given non-null info whose goods list accepts
        // addAll.
        this.info.getData().getGoods_list().addAll(info.getData().getGoods_list());
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListen mOnItemClickListenr){
        this.mOnItemClickListenr=mOnItemClickListenr;
    }
    @Override
    public int getCount() {
        // Returns zero rows when no info was given.
        return info==null?0:info.getData().getGoods_list().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_item_style, parent, false);
        }
        // Injection runs on every call, for new and reused views alike, because the fields were
        // last pointed at whichever row was bound before this one.
        x.view().inject(this, convertView);
        // This list always hides the delete area of the shared item layout.
        my_collect_style_llt_del.setVisibility(View.GONE);
        Xutils xutils = Xutils.getInstance();
        final WorkAreaLeftInfo.DataBean.GoodsListBean bean = info.getData().getGoods_list().get(position);
        xutils.bindCommonImage(my_collect_style_iv_header, "http://images.example/"+bean.getStore_logo(), ImageView.ScaleType.CENTER_CROP, true);
        my_collect_style_tv_name.setText(bean.getStore_name());
        my_collect_style_tv_location.setText(bean.getRegion_name());
        // The price is shown after a currency sign; for example, a price of "12.5" is shown as
        // "￥12.5".
        my_collect_style_tv_prince.setText("￥"+bean.getPrice());
        my_collect_style_tv_msg.setText(bean.getGoods_name());
        my_collect_style_tv_time.setText(bean.getAdd_time());
        my_collect_style_tv_talk.setText(bean.getComments());
        List<WorkAreaLeftInfo.DataBean.GoodsListBean.ImagesBean> imagesBeen = bean.get_images();

        List<String> list = new ArrayList<>();
        for (int j = 0; j < imagesBeen.size(); j++) {
            list.add(imagesBeen.get(j).getImage_url());
        }
        // A new layout manager and ImageViewAdapter are set on each bind, so a recycled row never
        // keeps the previous post's images.
        my_collect_style_recycle.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        my_collect_style_recycle.setAdapter(new ImageViewAdapter(list));


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListenr!=null){
                    // The listener receives only the goods id, not the bean.
                    mOnItemClickListenr.itemClick(bean.getGoods_id());
                }
            }
        });
        return convertView;
    }
    public interface OnItemClickListen{
        void itemClick(String goods_id);
    }
}
