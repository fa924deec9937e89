/*
 * Fills a ListView with goods from a BodyBean, one collect_item_style row per goods entry. Each
 * row shows the store logo, name, region, price, description, time and comment text, plus a
 * horizontal strip of images served by ImageViewAdapter. The row's delete area is hidden. Tapping
 * a row passes the goods id to an optional listener. setData replaces the body and addData appends
 * another body's goods to the current list.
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
import com.pellevia.bean.HomeListInfo;
import com.pellevia.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdater extends BaseAdapter {
    /**
     * Stays null until setOnItemClickListener is called; while it is null, row taps do nothing.
     */
    private OnItemClickListen mOnItemClickListenr = null;

    HomeListInfo.DataBean.BodyBean body;
    Context ctx;

    public HomeListAdater(HomeListInfo.DataBean.BodyBean body) {
        this.body = body;
    }

    public void setOnItemClickListener(OnItemClickListen mOnItemClickListener) {
        this.mOnItemClickListenr = mOnItemClickListener;
    }

    @Override
    public int getCount() {
        // A null body gives an empty list. A non-null body must return a non-null goods list.
        return body == null ? 0 : body.getGoods_list().size();
    }

    @Override
    public Object getItem(int i) {
        // getView reads body directly, so items and ids are not exposed through these two methods.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public void setData(HomeListInfo.DataBean.BodyBean body) {
        // Empties the previous body's goods list in place before switching references, so anything
        // else holding that old body also sees an empty list.
        if (this.body != null) this.body.getGoods_list().clear();
        this.body = body;
        notifyDataSetChanged();
    }

    public void addData(HomeListInfo.DataBean.BodyBean body) {
        // Needs a body to be set already; the incoming goods are added after the current rows.
        this.body.getGoods_list().addAll(body.getGoods_list());
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // ctx is set only when a row is inflated; recycled rows skip this block and use the
            // value already stored.
            ctx=parent.getContext();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_item_style, null);
        }
        final View finalConvertView = convertView;
        LinearLayout del = (LinearLayout) finalConvertView.findViewById(R.id.my_collect_style_llt_del);
        // The delete area is hidden on every call, including rows that are reused.
        del.setVisibility(View.GONE);
        ImageView header = (ImageView) finalConvertView.findViewById(R.id.my_collect_style_iv_header);
        Xutils xutils = Xutils.getInstance();

        TextView name=(TextView)finalConvertView.findViewById(R.id.my_collect_style_tv_name);
        TextView location=(TextView)finalConvertView.findViewById(R.id.my_collect_style_tv_location);
        TextView price=(TextView)finalConvertView.findViewById(R.id.my_collect_style_tv_prince);

        TextView msg = (TextView) finalConvertView.findViewById(R.id.my_collect_style_tv_msg);
        TextView time = (TextView) finalConvertView.findViewById(R.id.my_collect_style_tv_time);
        RecyclerView mRecycle = (RecyclerView) finalConvertView.findViewById(R.id.my_collect_style_recycle);
        // Each call gives the image strip a new layout manager and, below, a new adapter, so a
        // reused row never shows the previous item's images.
        mRecycle.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        TextView talk = (TextView) finalConvertView.findViewById(R.id.my_collect_style_tv_talk);
        LinearLayout my_collect_style_llt_talk = (LinearLayout) finalConvertView.findViewById(R.id.my_collect_style_llt_talk);
        final HomeListInfo.DataBean.BodyBean.GoodsListBean bean = body.getGoods_list().get(position);
        xutils.bindCommonImage(header, "http://media-host.example/" + bean.getStore_logo(), ImageView.ScaleType.CENTER_CROP, true);
        name.setText(bean.getStore_name());
        location.setText(bean.getRegion_name());
        // Prepends a currency sign to the price string.
        price.setText("￥" + bean.getPrice());
        msg.setText(bean.getDescription());
        time.setText(bean.getAdd_time());
        talk.setText(bean.getComments());

        // Maps the image beans to plain URL strings for ImageViewAdapter; get_images must not
        // return null.
        List<HomeListInfo.DataBean.BodyBean.GoodsListBean.ImagesBean> list = bean.get_images();
        List<String> listimage = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            listimage.add(list.get(i).getImage_url());
        }
        mRecycle.setAdapter(new ImageViewAdapter(listimage));
        my_collect_style_llt_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        finalConvertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so a listener set after rows are
                // drawn still receives clicks.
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
