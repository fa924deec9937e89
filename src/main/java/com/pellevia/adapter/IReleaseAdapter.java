/*
 * Builds an expandable list in which each group is a MyGoodsBean shown as a year header and each
 * child is one of its goods. A child shows a date, title, image and price, plus a delete area that
 * sends the goods id to an optional listener. Child views are reached through @ViewInject fields
 * on the adapter itself: each getChildView call injects into the adapter, so those fields point to
 * the row being built only during that call. setData replaces the whole info, and addData appends
 * another info's groups.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.IReleaseInfo;
import com.pellevia.utils.Xutils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class IReleaseAdapter extends BaseExpandableListAdapter {

    IReleaseInfo info;
    Context ctx;
    /**
     * These fields are shared by all rows and hold the views of the child most recently injected;
     * read them only inside getChildView, after injection.
     */
    @ViewInject(R.id.day)
    TextView day;
    @ViewInject(R.id.month)
    TextView month;

    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.header)
    ImageView header;
    @ViewInject(R.id.price)
    TextView price;
    @ViewInject(R.id.del)
    LinearLayout del;

    private OnItemClickListen mOnItemClickListenr = null;

    public IReleaseAdapter(IReleaseInfo info) {
        this.info = info;
    }

    public IReleaseInfo getInfo() {
        return info;
    }

    public void setData(IReleaseInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }

    public void addData(IReleaseInfo info) {
        // Needs info to be set already; the incoming groups go after the existing ones, and the
        // list is not merged by year.
        this.info.getData().getMy_goods().addAll(info.getData().getMy_goods());
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null info gives no groups; a non-null info must have data and a goods list.
        return info == null ? 0 : info.getData().getMy_goods().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return info == null ? 0 : info.getData().getMy_goods().get(groupPosition).getGoods_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return info.getData().getMy_goods().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return info.getData().getMy_goods().get(groupPosition).getGoods_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // ctx is set here, and getChildView inflates with it, so children rely on some group view
        // having been created first.
        ctx = parent.getContext();
        if (convertView == null)
            convertView = LayoutInflater.from(ctx).inflate(R.layout.textview_item_layout, null);
        final IReleaseInfo.DataBean.MyGoodsBean bean = info.getData().getMy_goods().get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv)).setText(bean.getYear());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(ctx).inflate(R.layout.irelease_item_layout, null);
        // Injecting into the adapter points the shared fields at this convertView; it must come
        // before any setText call below.
        x.view().inject(IReleaseAdapter.this, convertView);
        final IReleaseInfo.DataBean.MyGoodsBean.GoodsListBean bean = info.getData().getMy_goods().get(groupPosition).getGoods_list().get(childPosition);
        // add_time is split on "-": "03-15" gives day "15" and month "03" followed by a suffix.
        // The string needs at least one "-", or index 1 is out of bounds.
        day.setText(bean.getAdd_time().split("-")[1]);
        month.setText(bean.getAdd_time().split("-")[0] + "月");
        Xutils xutils = Xutils.getInstance();
        title.setText(bean.getGoods_name());
        xutils.bindCommonImage(header, "http://media-host.example/" + bean.getDefault_image(), ImageView.ScaleType.CENTER_CROP, true);
        price.setText("￥" + bean.getPrice());
        // The listener goes on this row's own delete view and holds this row's bean, so a tap
        // reports the right goods id even after the shared del field moves on.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListenr != null) {
                    mOnItemClickListenr.itemClick(bean.getGoods_id());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child click events.
        return true;
    }

    public void setOnItemClickListener(OnItemClickListen mOnItemClickListener) {
        this.mOnItemClickListenr = mOnItemClickListener;
    }

    public interface OnItemClickListen {
        void itemClick(String goods_id);
    }
}
