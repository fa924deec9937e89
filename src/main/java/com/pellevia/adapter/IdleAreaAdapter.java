/*
 * Fills a ListView from the goods list of an IdleListInfo, one collect_item_style row per goods
 * entry. Each row shows the store logo, name, region, price, description, time and comment text,
 * plus a horizontal image strip from ImageViewAdapter. The delete area is hidden. Tapping a row
 * passes the goods id to an optional listener. setData swaps in a different info, and addData adds
 * another info's goods to the end of the current list.
 */
package com.pellevia.adapter;

import android.content.Context;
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
import com.pellevia.bean.IdleListInfo;
import com.pellevia.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

public class IdleAreaAdapter extends BaseAdapter {
    IdleListInfo info;
    Context ctx;
    /**
     * Null until setOnItemClickListener is called; until then row taps are ignored.
     */
    private OnItemClickListen mOnItemClickListenr = null;

    public IdleAreaAdapter(IdleListInfo info) {
        this.info = info;
    }

    public void setOnItemClickListener(OnItemClickListen mOnItemClickListener) {
        this.mOnItemClickListenr = mOnItemClickListener;
    }

    @Override
    public int getCount() {
        // A null info gives no rows. Otherwise getData and its goods list must both be non-null.
        return info == null ? 0 : info.getData().getGoods_list().size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are built straight from info in getView, so nothing is exposed through getItem or
        // getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setData(IdleListInfo info) {
        // Only the reference changes; the old info's list is left as it was.
        this.info = info;
        notifyDataSetChanged();
    }

    public void addData(IdleListInfo info) {
        // Needs info to be set already; the incoming goods are appended after the current rows.
        this.info.getData().getGoods_list().addAll(info.getData().getGoods_list());
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // ctx is assigned only on inflation; a recycled row reuses the value stored earlier.
            ctx = parent.getContext();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_item_style, null);
        }
        final View finalConvertView = convertView;
        LinearLayout del = (LinearLayout) finalConvertView.findViewById(R.id.my_collect_style_llt_del);
        // The delete area is hidden on every call, so reused rows stay hidden as well.
        del.setVisibility(View.GONE);
        ImageView header = (ImageView) finalConvertView.findViewById(R.id.my_collect_style_iv_header);
        Xutils xutils = Xutils.getInstance();
        TextView name=(TextView)finalConvertView.findViewById(R.id.my_collect_style_tv_name);
        TextView location=(TextView)finalConvertView.findViewById(R.id.my_collect_style_tv_location);
        TextView price=(TextView)finalConvertView.findViewById(R.id.my_collect_style_tv_prince);
        TextView msg = (TextView) finalConvertView.findViewById(R.id.my_collect_style_tv_msg);
        TextView time = (TextView) finalConvertView.findViewById(R.id.my_collect_style_tv_time);
        RecyclerView mRecycle = (RecyclerView) finalConvertView.findViewById(R.id.my_collect_style_recycle);
        // A new horizontal layout manager and, below, a new adapter are set on each call,
        // replacing any state left on a recycled row.
        mRecycle.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        TextView talk = (TextView) finalConvertView.findViewById(R.id.my_collect_style_tv_talk);
        LinearLayout my_collect_style_llt_talk = (LinearLayout) finalConvertView.findViewById(R.id.my_collect_style_llt_talk);

        // The bean is final so the click listener below can capture it.
        final IdleListInfo.DataBean.GoodsListBean bean = info.getData().getGoods_list().get(position);
        xutils.bindCommonImage(header, "http://media-host.example/" + bean.getStore_logo(), ImageView.ScaleType.CENTER_CROP, true);
        name.setText(bean.getStore_name());
        location.setText(bean.getRegion_name());
        // Prepends a currency sign to the price string.
        price.setText("￥" + bean.getPrice());
        msg.setText(bean.getDescription());
        time.setText(bean.getAdd_time());
        talk.setText(bean.getComments());

        List<IdleListInfo.DataBean.GoodsListBean.ImagesBean> list = bean.get_images();
        List<String> listimage = new ArrayList<>();
        // Turns the image beans into URL strings; get_images must return a non-null list.
        for (int i = 0; i < list.size(); i++) listimage.add(list.get(i).getImage_url());

        mRecycle.setAdapter(new ImageViewAdapter(listimage));


        my_collect_style_llt_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        finalConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so it can be set after the list is shown.
                if (mOnItemClickListenr != null) {
                    mOnItemClickListenr.itemClick(bean.getGoods_id());
                }
            }
        });
        return finalConvertView;
    }

    public interface OnItemClickListen {
        void itemClick(String goods_id);
    }
}
