/*
 * Shows exactly two fixed rows from one MsgCenterInfo response. Row 0 shows the system message and
 * row 1 the notice message. Each row always gets its icon, and it gets a title, content and time
 * only when its message bean is present. With no response, there are no rows. A tap reports only
 * the row's position, through an optional listener.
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
import com.pellevia.bean.MsgCenterInfo;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MsgCenterListAdapter extends RecyclerView.Adapter<MsgCenterListAdapter.Myholder> {
    Context ctx;
    /**
     * May be null before the first load. getItemCount guards against that by returning 0.
     */
    MsgCenterInfo info;

    public MsgCenterListAdapter(MsgCenterInfo info) {
        this.info = info;
    }

    public void setData(MsgCenterInfo info) {
        // Replaces the response and rebinds both rows. Passing null empties the list.
        this.info = info;
        notifyDataSetChanged();
    }

    @Override
    public Myholder onCreateViewHolder(ViewGroup parent, int viewType) {
        ctx = parent.getContext();
        View view = LayoutInflater.from(ctx).inflate(R.layout.msg_center_item, parent, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(Myholder myholder, final int position) {
        //0系统消息 1通知消息

        LogUtil.e("--" + position);
        // A row without a message shows only its icon, so a recycled holder's texts are cleared.
        myholder.title.setText("");
        myholder.msg.setText("");
        myholder.time.setText("");

        // Any position other than 0 or 1 would bind no branch. getItemCount keeps positions within
        // 0 to 1.
        if (position == 0) {
            // info is non-null here because getItemCount returns 0 without it. Only the message
            // bean is checked.
            MsgCenterInfo.DataBean.SystempmBean systempm = info.getData().getSystempm();
            myholder.icon.setImageResource(R.mipmap.xtxx);
            // With no message, only the icon is set; the title, text and time stay empty.
            if (systempm != null) {
                LogUtil.e("-if1-" + position);
                myholder.title.setText("系统消息");
                // Concatenating with an empty string makes a null content or time show as the text
                // "null" rather than throw.
                myholder.msg.setText("" + systempm.getContent());
                myholder.time.setText("" + systempm.getAdd_time());
            }
        } else if (position == 1) {
            // The notice row works the same way as the system row, with its own icon and title.
            MsgCenterInfo.DataBean.AnnouncepmBean announcepm = info.getData().getAnnouncepm();

            myholder.icon.setImageResource(R.mipmap.tzxx);
            if (announcepm != null) {
                LogUtil.e("-if2-" + position);
                myholder.title.setText("通知消息");
                myholder.msg.setText("" + announcepm.getContent());
                myholder.time.setText("" + announcepm.getAdd_time());
            }
        }

        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListenr != null) {
                    // Callers tell the system row from the notice row by position 0 or 1.
                    mOnItemClickListenr.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There are always two rows while a response exists, even if neither message is present.
        // In that case both rows show just their icons.
        return info == null ? 0 : 2;
    }

    class Myholder extends RecyclerView.ViewHolder {
        public Myholder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        @ViewInject(R.id.icon)
        ImageView icon;
        @ViewInject(R.id.title)
        TextView title;
        @ViewInject(R.id.time)
        TextView time;
        @ViewInject(R.id.msg)
        TextView msg;
    }


    private OnItemClickListen mOnItemClickListenr = null;

    public void setOnItemClickListener(OnItemClickListen mOnItemClickListenr) {
        this.mOnItemClickListenr = mOnItemClickListenr;
    }

    public interface OnItemClickListen {
        void itemClick(int position);
    }
}
