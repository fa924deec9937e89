/*
 * Shows address records in a RecyclerView, one row per entry of infos.getData().getAddress(), with
 * consignee, phone, region plus address, and a checkbox that mirrors the record's default flag.
 * Row taps, checkbox taps, the edit area and the delete area each pass the bound address bean to
 * their own registered callback, and a callback left unset makes that tap do nothing. The adapter
 * keeps no selection state of its own: the checkbox is redrawn from the bean on each bind, so a
 * caller that changes the default must update the data and call setData to refresh the rows.
 */
package com.pellevia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.AddListInfo;

public class TakeoverAdapter extends RecyclerView.Adapter<TakeoverAdapter.MyHolder> {
    /**
     * Callbacks stay null until their setters are called, and each click handler checks for null
     * before invoking its callback.
     */
    private  CheckBoxOnClick checkBoxOnClick=null;
    private  EditOnClick editOnClick=null;
    private  DelOnClick delOnClick=null;
    private  OnItemClickListen mOnItemClickListenr=null;
    /**
     * Response wrapper whose getData().getAddress() list backs the rows; setData replaces it as a
     * whole.
     */
    AddListInfo infos;

    public TakeoverAdapter(AddListInfo infos) {
        this.infos = infos;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.takeover_address_item_style,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The bean is final so the listeners created below capture this row's own record; the
        // listeners are set again on every bind, so a recycled holder never reports the previous
        // row's bean.
        final AddListInfo.DataBean.AddressBean bean = infos.getData().getAddress().get(position);
        holder.name.setText(bean.getConsignee());
        holder.tel.setText(bean.getPhone_mob());
        holder.address.setText(bean.getRegion_name()+bean.getAddress());
        // Only the exact string "0" means not default; any other value, such as "1", checks the
        // box. getIs_default must not return null, or equals throws.
        holder.checkbox.setChecked(bean.getIs_default().equals("0")?false:true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListenr!=null){
                    mOnItemClickListenr.itemClick(bean);
                }
            }
        });
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxOnClick!=null){
                    // The checkbox itself is passed along so the callback can read or change its
                    // checked state.
                    checkBoxOnClick.OnClick(bean,holder.checkbox);
                }
            }
        });
        holder.eit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editOnClick!=null){
                    editOnClick.OnClick(bean);
                }
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(delOnClick!=null){
                    delOnClick.OnClick(bean);
                }
            }
        });
        // This must run after setOnClickListener, which makes the view clickable again. A checked
        // (default) box is made unclickable, so tapping it cannot clear the default; only checking
        // another row can move it.
        if (holder.checkbox.isChecked()){
            holder.checkbox.setClickable(false);
        }else {
            holder.checkbox.setClickable(true);
        }
    }
    public void setData(AddListInfo infos){
        this.infos=infos;
        // Every row is redrawn, since no finer change is worked out.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null wrapper gives zero rows; a non-null one must carry a non-null data object and
        // address list.
        return infos==null?0:infos.getData().getAddress().size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        private final TextView name;
        private final TextView tel;
        private final TextView address;
        private final CheckBox checkbox;
        private final LinearLayout eit;
        private final LinearLayout del;

        public MyHolder(View view) {
            super(view);
            name = (TextView)view.findViewById(R.id.address_name);
            tel = (TextView)view.findViewById(R.id.address_tel);
            address = (TextView)view.findViewById(R.id.address_address);
            checkbox = (CheckBox)view.findViewById(R.id.address_checkbox);
            eit = (LinearLayout) view.findViewById(R.id.address_eit);
            del =  (LinearLayout)view.findViewById(R.id.address_del);
        }
    }
    public void setCheckBoxOnClick(CheckBoxOnClick checkBoxOnClick) {
        this.checkBoxOnClick = checkBoxOnClick;
    }
    public void setEditOnClick(EditOnClick editOnClick) {
        this.editOnClick = editOnClick;
    }
    public void setDelOnClick(DelOnClick delOnClick) {
        this.delOnClick = delOnClick;
    }
    public void setOnItemClickListener(OnItemClickListen mOnItemClickListenr){
        this.mOnItemClickListenr=mOnItemClickListenr;
    }
    public interface CheckBoxOnClick{
        void OnClick(AddListInfo.DataBean.AddressBean bean, CheckBox checkBox);
    }
    public interface EditOnClick{
        void OnClick(AddListInfo.DataBean.AddressBean bean);
    }
    public interface DelOnClick{
        void OnClick(AddListInfo.DataBean.AddressBean bean);
    }
    public interface OnItemClickListen{
        void itemClick(AddListInfo.DataBean.AddressBean bean);
    }
}
