/*
 * Feeds a list of auction bids, one row per join entry, showing avatar, nickname and price. The
 * row views sit in three shared fields that xUtils rebinds to the current row on each getView
 * call, so they are valid only inside that call. New bids can either replace the whole list or be
 * pushed to its top.
 */
package com.pellevia.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.utils.Xutils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SendPriceAdapter extends BaseAdapter {
    List<AuctionDetailInfo.DataBean.JoinListBean> join_list;
    @ViewInject(R.id.header)
    ImageView header;
    @ViewInject(R.id.send_price_name)
    TextView send_price_name;
    @ViewInject(R.id.send_price_price)
    TextView send_price_price;

    public SendPriceAdapter(List<AuctionDetailInfo.DataBean.JoinListBean> join_list) {
        this.join_list = join_list;
    }
    /**
     * Replaces the current list rather than appending to it, then redraws.
     */
    public void addData(List<AuctionDetailInfo.DataBean.JoinListBean> join_list) {
        this.join_list = join_list;
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 0 so the newest bid shows first; this needs a non-null, modifiable list
     * from the constructor or the other addData.
     */
    public void addData(AuctionDetailInfo.DataBean.JoinListBean data) {
        this.join_list.add(0,data);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return (join_list == null ? 0 : join_list.size());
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.send_prince_layout, parent, false);
        }
        // Must run before the fields below are used, since it points them at the views inside this
        // row, whether freshly inflated or recycled.
        x.view().inject(this, convertView);
        // The avatar URL is the fixed image host followed by the entry's portrait path.
        Xutils.getInstance().bindCommonImage(header, "http://images.example/"+join_list.get(position).getPortrait(), ImageView.ScaleType.CENTER_CROP, true);
        send_price_name.setText(join_list.get(position).getNickname());
        send_price_price.setText("￥" + join_list.get(position).getPrice());
        return convertView;
    }
}
