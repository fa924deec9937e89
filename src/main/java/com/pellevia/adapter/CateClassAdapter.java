/*
 * Lists plain strings as text rows and reports the tapped row's position to the listener, leaving
 * the caller to map it back to its own list. setData replaces the list and refreshes; a null list
 * shows no rows.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellevia.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CateClassAdapter extends RecyclerView.Adapter<CateClassAdapter.Myholder> {
    List<String> list;
    Context ctx;
    private OnItemClickListen mOnItemClickListenr = null;

    public CateClassAdapter(List<String> list) {
        this.list = list;
    }

    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.textview_item_layout, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListen listener) {
        this.mOnItemClickListenr = listener;
    }

    @Override
    public void onBindViewHolder(Myholder holder, final int position) {
        // Each row shows the string at its position, so the list [A, B] gives two rows, A and B.
        holder.tv.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound; without a listener the
                // tap is ignored.
                if (mOnItemClickListenr != null)
                    mOnItemClickListenr.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv)
        TextView tv;

        public Myholder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    public interface OnItemClickListen {
        public void itemClick(int position);
    }
}
