/*
 * Lists collected goods, each row showing the store logo and name, region, price, description,
 * added time, comment text and a horizontal strip of goods images. All rows come from the
 * collect_goods list inside one MyCollectLeftListInfo. setData replaces that list and addData
 * appends the next page to it, each followed by a full refresh. Views are found with findViewById
 * in the holder rather than by injection. Tapping a row passes the goods id and store id to the
 * listener set through setOnItemClickListener.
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
import com.pellevia.bean.MyCollectLeftListInfo;
import com.pellevia.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectAdapter extends RecyclerView.Adapter<MyCollectAdapter.Myholder> {
    MyCollectLeftListInfo info;
    Context ctx;
    public MyCollectAdapter(MyCollectLeftListInfo info) {
        this.info=info;
    }
    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        // ctx is cached here for the horizontal layout manager built during binding.
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.collect_item_style,null));
    }
    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        Xutils instance = Xutils.getInstance();
        final MyCollectLeftListInfo.DataBean.CollectGoodsBean item = info.getData().getCollect_goods().get(position);
        // The row header shows the store's logo, joined to a fixed image host, not an image of the
        // goods.
        instance.bindCommonImage(holder.header, "http://images.example/"+item.getStore_logo(), ImageView.ScaleType.CENTER_CROP,true);
        holder.name.setText(item.getStore_name());
        holder.location.setText(item.getRegion_name());
        // The price is shown after a fixed currency sign.
        holder.prince.setText("￥"+item.getPrice());
        holder.msg.setText(item.getDescription());
        holder.time.setText(item.getAdd_time());
        holder.talk.setText(item.getComments());
        List<MyCollectLeftListInfo.DataBean.CollectGoodsBean.ImagesBean> images = item.get_images();
        // A new horizontal layout manager and image adapter are set on every bind, so a recycled
        // row drops the strip of the row it showed before.
        holder.recycle.setLayoutManager(new LinearLayoutManager(ctx,LinearLayoutManager.HORIZONTAL,false));
        List<String> list = new ArrayList<>();
        // Keeps only each image's URL, in list order, for ImageViewAdapter.
        for (int i = 0; i < item.get_images().size(); i++) {
            list.add(item.get_images().get(i).getImage_url());
        }
        holder.recycle.setAdapter(new ImageViewAdapter(list));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListenr != null) {
                    // Both ids come from the entry captured at bind time, so the tap reports the
                    // goods shown in this row.
                    mOnItemClickListenr.itemClick(item.getGoods_id(),item.getStore_id());
                }
            }
        });
    }
    private OnItemClickListen mOnItemClickListenr = null;
    public void setOnItemClickListener(OnItemClickListen onItemClickListenr) {
        this.mOnItemClickListenr = onItemClickListenr;
    }
    public void setData(MyCollectLeftListInfo info){
        this.info = null;
        this.info = info;
        notifyDataSetChanged();
    }
    public void addData(MyCollectLeftListInfo info){
        // Appends to the list already held, so info must already be set through the constructor or
        // setData.
        this.info.getData().getCollect_goods().addAll(info.getData().getCollect_goods());
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return info==null?0:info.getData().getCollect_goods().size();
    }

    class  Myholder extends RecyclerView.ViewHolder {

        private final ImageView header;
        private final TextView name;
        private final TextView location;
        private final TextView prince;
        private final TextView msg;
        private final RecyclerView recycle;
        private final TextView time;
        private final LinearLayout llt_talk;
        private final TextView talk;
        private final LinearLayout llt_del;
        /**
         * Every view is looked up once per holder, so binding does no lookups.
         */
        public Myholder(View itemView) {
            super(itemView);
            header = (ImageView) itemView.findViewById(R.id.my_collect_style_iv_header);
            name = (TextView) itemView.findViewById(R.id.my_collect_style_tv_name);
            location = (TextView) itemView.findViewById(R.id.my_collect_style_tv_location);
            prince = (TextView) itemView.findViewById(R.id.my_collect_style_tv_prince);
            msg = (TextView) itemView.findViewById(R.id.my_collect_style_tv_msg);
            recycle = (RecyclerView) itemView.findViewById(R.id.my_collect_style_recycle);
            time = (TextView) itemView.findViewById(R.id.my_collect_style_tv_time);
            llt_talk = (LinearLayout) itemView.findViewById(R.id.my_collect_style_llt_talk);
            talk = (TextView) itemView.findViewById(R.id.my_collect_style_tv_talk);
            llt_del = (LinearLayout) itemView.findViewById(R.id.my_collect_style_llt_del);
        }
    }

    public interface OnItemClickListen {
        public void itemClick(String id,String storeid);
    }

}
