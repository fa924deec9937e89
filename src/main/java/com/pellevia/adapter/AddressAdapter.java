/*
 * Shows each point of interest from a Baidu map search result as a row with its name, city and
 * address, and reports taps to an optional listener. Item count and row contents both come
 * straight from poiResult.getAllPoi(), so the result given to the constructor must be non-null
 * before the list is laid out.
 */
package com.pellevia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.pellevia.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyHolder> {
    PoiResult poiResult;
    private OnItemClickListen mOnItemClickListenr = null;
    Context ctx;

    public AddressAdapter(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        return new MyHolder(LayoutInflater.from(ctx).inflate(R.layout.poi_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final PoiInfo info = poiResult.getAllPoi().get(position);
        // Name and city are joined as name(city); a cafe in Beijing shows Cafe(Beijing).
        holder.name.setText(info.name + "(" + info.city + ")");
        holder.address.setText(info.address + "");

        // The tap passes the position captured at bind time together with the whole result, so the
        // listener looks up the PoiInfo itself; until setOnItemClickListener is called, taps do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListenr != null)
                    mOnItemClickListenr.itemClick(position, poiResult);
            }
        });
    }

    @Override
    public int getItemCount() {
        return poiResult.getAllPoi().size();
    }

    public void setOnItemClickListener(OnItemClickListen listener) {
        this.mOnItemClickListenr = listener;
    }

    public interface OnItemClickListen {
        public void itemClick(int position, PoiResult poiResult);
    }


    class MyHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.name)
        TextView name;
        @ViewInject(R.id.address)
        TextView address;

        public MyHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
