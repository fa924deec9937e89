/*
 * Shows categories from a ClassInfo response as rows of a logo and a name. Each logo is loaded
 * through Xutils from the server base path plus the category's relative logo path. setData
 * replaces the response and refreshes the list, and a null response means zero rows. Taps give the
 * listener the category's id and then its name.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.ClassInfo;
import com.pellevia.utils.Xutils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.Myholder> {
    ClassInfo info;
    Context ctx;
    private OnItemClickListen mOnItemClickListenr = null;

    public ClassAdapter(ClassInfo info) {
        this.info = info;
    }

    public void setData(ClassInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.class_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Myholder holder, int position) {
        Xutils xutil = Xutils.getInstance();
        final ClassInfo.DataBean.CategoriesBean bean = info.getData().getCategories().get(position);
        // FIT_CENTER scales the whole logo to fit inside the view, while the auction and goods
        // images in the other adapters use CENTER_CROP and are cropped.
        xutil.bindCommonImage(holder.iv, "http://server.example/" + bean.getCate_logo(), ImageView.ScaleType.FIT_CENTER, true);
        holder.tv.setText(bean.getCate_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured on each bind, so a recycled holder reports the category it
                // was most recently bound to.
                if (mOnItemClickListenr != null)
                    mOnItemClickListenr.itemClick(bean.getCate_id(), bean.getCate_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Count is the number of categories in the current response, or 0 when no response has
        // been set.
        return info == null ? 0 : info.getData().getCategories().size();
    }

    public void setOnItemClickListener(OnItemClickListen listener) {
        this.mOnItemClickListenr = listener;
    }

    class Myholder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv)
        TextView tv;

        @ViewInject(R.id.iv)
        ImageView iv;

        public Myholder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    public interface OnItemClickListen {
        public void itemClick(String id, String name);
    }
}
