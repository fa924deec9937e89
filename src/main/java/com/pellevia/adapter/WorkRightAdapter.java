/*
 * Fills a list widget with stores from WorkAreaRightInfo, one row per entry. Each row shows the
 * store logo, name and region, plus a grid of the store's goods images whose cell size comes from
 * the width passed to the constructor. getView reuses the row view, injects its children into the
 * adapter's own fields and fills them from the store bean. addData appends more stores, and a row
 * tap reports the store id to the registered listener.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.WorkAreaRightInfo;
import com.pellevia.utils.DensityUtils;
import com.pellevia.utils.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WorkRightAdapter extends BaseAdapter {
    WorkAreaRightInfo info;
    /**
     * getView takes this from the parent on each call, for the dp-to-px conversion.
     */
    Context ctx;
    private OnItemClickListen mOnItemClickListenr=null;
    @ViewInject(R.id.my_collect_style_iv_header)
    ImageView my_collect_style_iv_header;
    @ViewInject(R.id.my_collect_style_tv_name)
    TextView my_collect_style_tv_name;
    @ViewInject(R.id.my_collect_style_tv_location)
    TextView my_collect_style_tv_location;
    @ViewInject(R.id.recyclerView)
    GridView recyclerView;
    /**
     * Available width in pixels, set once in the constructor and used to size the goods grid.
     */
    int width;
    public WorkRightAdapter(WorkAreaRightInfo info,int width){
        this.info=info;
        this.width=width;
    }
    public void addData(WorkAreaRightInfo info){
        // Appends the incoming stores to the current list. This requires that the constructor was
        // given non-null info whose store list accepts addAll.
        this.info.getData().getStore().addAll(info.getData().getStore());
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListen mOnItemClickListenr){
        this.mOnItemClickListenr=mOnItemClickListenr;
    }
    @Override
    public int getCount() {
        return info==null?0:info.getData().getStore().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        @ViewInject(R.id.my_collect_style_iv_header)
        ImageView my_collect_style_iv_header;
        @ViewInject(R.id.my_collect_style_tv_name)
        TextView my_collect_style_tv_name;
        @ViewInject(R.id.my_collect_style_tv_location)
        TextView my_collect_style_tv_location;
        @ViewInject(R.id.recyclerView)
        GridView recyclerView;

        ViewHolder(View v) {
            x.view().inject(this, v);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ctx = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.work_right_item_layout, parent, false);
        }
        // Points the injected fields at this row's children; they stay valid only until the next
        // getView call.
        x.view().inject(this, convertView);
        Xutils xutils = Xutils.getInstance();
        final WorkAreaRightInfo.DataBean.StoreBean bean = info.getData().getStore().get(position);
        xutils.bindCommonImage(my_collect_style_iv_header, "http://images.example/"+bean.getStore_logo(), ImageView.ScaleType.CENTER_CROP, true);
        my_collect_style_tv_name.setText(bean.getStore_name());
        my_collect_style_tv_location.setText(bean.getRegion_name());

        List<WorkAreaRightInfo.DataBean.StoreBean.GoodsListBean> list = bean.getGoods_list();
        List<String> imgList=new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            imgList.add(list.get(i).getDefault_image());
        }
        // Splits the width, minus 35dp, into four equal cells. For example, a width of 1080 at
        // density 3 gives (1080 - 105) / 4 = 243 px, because integer division drops the remainder.
        int size=(width-DensityUtils.dp2px(ctx,35.0F))/4;
        // The grid's height is fixed to one cell's size, so only one row of cells of that height
        // fits. LinearLayout params are used, which assumes the grid's parent in the row layout is
        // a LinearLayout.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,size));
        // A new adapter on each bind gets the image paths, the cell size and the store's goods
        // count, so a recycled row never keeps the previous store's images.
        recyclerView.setAdapter(new ImageViewMaxLimitAdapter(imgList,size,bean.getGoods_count()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListenr!=null){
                    // The listener receives only the store id.
                    mOnItemClickListenr.itemClick(bean.getStore_id());
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListen{
        void itemClick(String store_id);
    }
}
