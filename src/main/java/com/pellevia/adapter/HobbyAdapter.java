/*
 * Shows hobbies as tappable rows whose background colour reflects each bean's status string. A tap
 * flips that bean's status between "0" and "1" in place and redraws the list. getClick then
 * gathers the ids of beans whose status is "1". The beans are the caller's own objects, so the
 * caller's list sees every toggle.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.MsgPerfectInfo;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HobbyAdapter extends RecyclerView.Adapter<HobbyAdapter.Myholder> {
    List<MsgPerfectInfo.DataBean.HobbiesBean> hobbies;
    Context ctx;

    public HobbyAdapter(List<MsgPerfectInfo.DataBean.HobbiesBean> hobbies) {
        this.hobbies = hobbies;
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        return new Myholder(LayoutInflater.from(ctx).inflate(R.layout.hobby_item_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(final Myholder myholder, final int position) {
        MsgPerfectInfo.DataBean.HobbiesBean bean = hobbies.get(position);
        myholder.hobby_item_tv.setText(bean.getHobby_name());
        // Any status other than "0" gets the btn_down colour. ctx comes from onCreateViewHolder,
        // which RecyclerView calls before it binds the holder.
        myholder.hobby_item_tv.setBackgroundColor(ContextCompat.getColor(ctx, !bean.getStatus().equals("0") ? R.color.btn_down : R.color.btn_up));
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; each toggle rebinds every row, so the
                // captured positions are refreshed.
                changeData(position);
            }
        });
    }

    public String getClick() {
        String leb = "";
        int num = 0;
        for (int i = 0; i < hobbies.size(); i++) {
            // Only the exact string "1" counts as selected, and every bean needs a non-null
            // status.
            if (hobbies.get(i).getStatus().equals("1")) {
                leb = leb + hobbies.get(i).getHobby_id() + ",";
                num++;
            }
        }
        // Removes the trailing comma. With ids 3 and 7 selected, leb is "3,7," with length 4, so
        // substring(0, 3) gives "3,7". With nothing selected, the empty string is returned whole.
        return leb.substring(0, num == 0 ? leb.length() : leb.length() - 1);
    }

    private void changeData(int position) {
        MsgPerfectInfo.DataBean.HobbiesBean bean = hobbies.get(position);
        // Any value other than "0", not only "1", becomes "0".
        bean.setStatus(bean.getStatus().equals("0") ? "1" : "0");
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hobbies == null ? 0 : hobbies.size();
    }

    class Myholder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.hobby_item_tv)
        TextView hobby_item_tv;

        public Myholder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
