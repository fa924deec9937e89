/*
 * Builds a card for each PaimaiBean, showing its name, its count with a fixed suffix, its
 * description and a nested three-column grid of images from AuctionIvAdapter. Each card's width is
 * derived from the width passed to the constructor. Tapping a card passes the item name and type
 * to an optional listener.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.HomeListInfo;

import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomevpAdapter extends RecyclerView.Adapter<HomevpAdapter.Myadaper> {
    Context ctx;
    List<HomeListInfo.DataBean.PaimaiBean> paimai;
    int width;
    private OnItemClickListen mOnItemClickListenr = null;

    public HomevpAdapter(List<HomeListInfo.DataBean.PaimaiBean> paimai, int width) {
        this.paimai = paimai;
        this.width = width;
    }

    @Override
    public Myadaper onCreateViewHolder(ViewGroup parent, int viewType) {

        ctx = parent.getContext();
        return new Myadaper(LayoutInflater.from(ctx).inflate(R.layout.home_paimmai_item_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(Myadaper myadaper, int position) {
        // A card takes 65% of the given width, cut down to an int: width 1080 gives 702, width
        // 1000 gives 650. Its height matches the parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (width * 0.65), LinearLayout.LayoutParams.MATCH_PARENT);
        myadaper.itemView.setLayoutParams(params);

        final HomeListInfo.DataBean.PaimaiBean bean = paimai.get(position);
        myadaper.paimai_title.setText(bean.getItem_name());
        // The count is joined to a fixed text suffix.
        myadaper.paimai_count.setText(bean.getItem_count() + "发布");
        myadaper.pamai_msg.setText(bean.getItem_desc());
        // Logs the width at error level on every bind.
        LogUtil.e("--" + width);
        // Each bind creates a new three-column grid manager. The nested adapter gets the full
        // constructor width, not the card's 65%.
        myadaper.paimai_recycleview.setLayoutManager(new GridLayoutManager(ctx, 3));
        myadaper.paimai_recycleview.setAdapter(new AuctionIvAdapter(bean.getPaimai_list(), width));
        myadaper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListenr != null) {
                    // The name and type are read from the bean captured when this row was bound.
                    mOnItemClickListenr.itemClick(bean.getItem_name(), bean.getItem_type());
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListen mOnItenClickListener) {
        this.mOnItemClickListenr = mOnItenClickListener;
    }

    @Override
    public int getItemCount() {
        // paimai must be non-null; unlike the other adapters, there is no null check here.
        return paimai.size();
    }

    class Myadaper extends RecyclerView.ViewHolder {
        @ViewInject(R.id.paimai_title)
        TextView paimai_title;
        @ViewInject(R.id.paimai_count)
        TextView paimai_count;
        @ViewInject(R.id.pamai_msg)
        TextView pamai_msg;
        @ViewInject(R.id.paimai_recycleview)
        RecyclerView paimai_recycleview;

        public Myadaper(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields from itemView; this must happen before they are bound.
            x.view().inject(this, itemView);
        }
    }

    public interface OnItemClickListen {
        void itemClick(String title, String type);
    }
}
