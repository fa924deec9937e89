/*
 * Shows the comment list of one detail record handed in through the constructor. initView sets up
 * a vertical RecyclerView, initData builds the adapter from the record's comments, and addData
 * appends one comment and scrolls to position 0. addData needs initData to have run first, because
 * the adapter is created there.
 */
package com.pellevia.Fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellevia.R;
import com.pellevia.adapter.MakeBottomAdapter;
import com.pellevia.bean.MakeDetailInfo;

import java.util.List;

@SuppressLint("ValidFragment")
public class LeaveMsgFragment extends BaseFragment {
    private RecyclerView recycle;
    private MakeBottomAdapter adapter;
    private MakeDetailInfo info;

    /**
     * The record is taken through the constructor rather than arguments, so a re-created fragment
     * would lack it; hence the lint suppression.
     */
    @SuppressLint("ValidFragment")
    public LeaveMsgFragment(MakeDetailInfo info) {
        this.info = info;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.leave_msg_layout;
    }

    @Override
    protected void initView() {
        recycle = findView(R.id.recyclerView);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void addData(MakeDetailInfo.DataBean.MediumBean.CommentsBean bean) {
        adapter.addData(bean);
        // Scrolls back to position 0 after the adapter change.
        recycle.scrollToPosition(0);
    }

    @Override
    protected void initData() {
        List<MakeDetailInfo.DataBean.MediumBean.CommentsBean> comments = info.getData().getMedium().getComments();
        adapter = new MakeBottomAdapter(comments);
        recycle.setAdapter(adapter);
    }
}
