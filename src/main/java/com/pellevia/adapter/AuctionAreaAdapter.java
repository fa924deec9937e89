/*
 * Feeds a ListView-style widget with auction entries from an AuctionInfo response, showing image,
 * title, starting price, count and either a countdown or an ended label. setData replaces the
 * whole response, and addData appends another page's paimai list onto the current one in place;
 * both refresh the view. Taps report the entry's act id to the listener.
 */
package com.pellevia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.AuctionInfo;
import com.pellevia.utils.Xutils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AuctionAreaAdapter extends BaseAdapter {
    AuctionInfo info;
    /**
     * These view fields belong to the adapter, not a holder; xUtils injection refills them on each
     * getView call, so they point at the row most recently built.
     */
    @ViewInject(R.id.pic)
    ImageView pic;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.price)
    TextView price;
    @ViewInject(R.id.count)
    TextView count;
    @ViewInject(R.id.type)
    TextView type;
    @ViewInject(R.id.time)
    TextView time;
    private OnItemClickListen mOnItemClickListenr = null;

    public AuctionAreaAdapter(AuctionInfo info) {
        this.info = info;
    }

    public void setOnItemClickListener(OnItemClickListen listener) {
        this.mOnItemClickListenr = listener;
    }

    public void setData(AuctionInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }

    /**
     * Needs a non-null current info, and the new page's items go after the existing ones.
     */
    public void addData(AuctionInfo info){
        this.info.getData().getPaimai_list().addAll(info.getData().getPaimai_list());
        notifyDataSetChanged();
    }

    public AuctionInfo getList() {
        return info;
    }

    @Override
    public int getCount() {
        // A null response counts as an empty list.
        return info == null ? 0 : info.getData().getPaimai_list().size();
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
        View view = convertView;
        if (view == null) {
            // A recycled convertView is reused, and a new row is inflated only when none is
            // offered.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auction_item_layout, null);
        }
        x.view().inject(this, view);
        Xutils xutils = Xutils.getInstance();
        final AuctionInfo.DataBean.PaimaiListBean bean = info.getData().getPaimai_list().get(position);
        xutils.bindCommonImage(pic, "http://server.example/" + bean.getPaimai_image(), ImageView.ScaleType.CENTER_CROP, true);
        title.setText(bean.getAct_title());
        price.setText("￥" + bean.getStart_price());
        // end_time arrives as text and is parsed here; non-numeric text throws
        // NumberFormatException.
        int endTime = Integer.valueOf(bean.getEnd_time());
        int nowTime = bean.getNowtime();
        count.setText(bean.getPm_count());
        // A negative diff means now is before the end. With end 1000 and now 900, diff is -100, so
        // the countdown label and getTime() are shown. At 0 or above, the ended label is shown and
        // the time text is cleared.
        int diff = (nowTime - endTime);
        type.setText((diff < 0) ? "距离结束：" : "拍卖结束");
        time.setText((diff < 0) ? bean.getTime() : "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListenr != null)
                    mOnItemClickListenr.itemClick(bean.getAct_id());
            }
        });
        return view;
    }

    public interface OnItemClickListen {
        public void itemClick(String id);
    }
}
