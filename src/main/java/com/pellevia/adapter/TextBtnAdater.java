/*
 * Shows a list of TextInfo items as text buttons, one per entry, each displaying the item's string
 * on a background colour taken from that item.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.TextInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TextBtnAdater extends RecyclerView.Adapter<TextBtnAdater.Myholder>{
    List<TextInfo> info;
    Context ctx;
    public TextBtnAdater(List<TextInfo> info){
        this.info=info;
    }
    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        View view = LayoutInflater.from(ctx).inflate(R.layout.textview_btn_style, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder myholder, int position) {
        TextInfo info = this.info.get(position);
        myholder.tv.setText(info.getStr());
        // getColor must return a string Color.parseColor accepts, such as "#FF8800"; any other
        // string throws IllegalArgumentException while the row is bound.
        myholder.tv.setBackgroundColor(Color.parseColor(info.getColor()));
    }

    @Override
    public int getItemCount() {
        return info.size();
    }

    class Myholder extends RecyclerView.ViewHolder{
        /**
         * xUtils view injection fills this field in the holder constructor, so findViewById is not
         * called for it.
         */
        @ViewInject(R.id.tv)
        TextView tv;
        public Myholder(View view) {
            super(view);
            x.view().inject(Myholder.this,view);
        }
    }
}
