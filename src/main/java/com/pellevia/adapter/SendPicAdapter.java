/*
 * Backs a grid of picked pictures as a BaseAdapter over a list of PicInfo and sizes each thumbnail
 * square to a quarter of the given width less 20dp. Items whose ispic flag is false are loaded by
 * their path as given, and items with the flag set are loaded as local files. setData swaps in a
 * new list, addData puts new pictures at the front of the current one, and getpic returns that
 * same list.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellevia.R;
import com.pellevia.bean.PicInfo;
import com.pellevia.utils.DensityUtils;
import com.pellevia.utils.Xutils;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class SendPicAdapter extends BaseAdapter {
    Context ctx;
    List<PicInfo> selectList;
    /**
     * Total width in pixels used for thumbnail sizing; fixed at construction.
     */
    private int wid;

    public SendPicAdapter(List<PicInfo> selectList, int wid) {
        this.selectList = selectList;
        this.wid = wid;
    }

    public void setData(List<PicInfo> selectList) {
        this.selectList = selectList;
        LogUtil.e("-setData-" + selectList.size());
        notifyDataSetChanged();
    }

    /**
     * Prepends, so a list [A, B] given pics [C] becomes [C, A, B]; selectList must be non-null
     * here, though getCount allows null.
     */
    public void addData(List<PicInfo> pics) {
        selectList.addAll(0,pics);
        LogUtil.e("-addData-" + selectList.size());
        notifyDataSetInvalidated();
    }
    /**
     * Returns the held list itself, so any change the caller makes shows on the next redraw.
     */
    public List<PicInfo>getpic(){
        return selectList;
    }

    @Override
    public int getCount() {
        return selectList==null?0:selectList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ctx = parent.getContext();
        // A recycled convertView is reused when the grid offers one; a row is inflated only
        // otherwise.
        if (view == null) {
            view = LayoutInflater.from(ctx).inflate(R.layout.pictrue_item_layout, parent, false);
        }

        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        // If 20dp comes to 60 pixels, a width of 1080 gives (1080 - 60) / 4 = 255 pixels per side,
        // with integer division dropping any remainder.
        int wit = (wid - DensityUtils.dp2px(ctx, 20)) / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wit, wit);
        iv.setLayoutParams(params);
        Xutils x = Xutils.getInstance();
        if (!selectList.get(i).isIspic()) {
            x.bindCommonImage(iv, selectList.get(i).getPath(), ImageView.ScaleType.CENTER_CROP, true);
        } else {
            x.bindCommonImage(iv, "file://"+ selectList.get(i).getPath(), ImageView.ScaleType.CENTER_CROP, true);
        }

        return view;
    }
}
