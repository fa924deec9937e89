/*
 * Lists message-centre entries in a RecyclerView and loads them once, on the first start, with the
 * stored token. The loaded info goes straight to the adapter, and tapping an entry opens
 * MsgDetailActivity with a type chosen by its position.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellevia.R;
import com.pellevia.adapter.MsgCenterListAdapter;
import com.pellevia.bean.MsgCenterInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MessageCenterModel;
import com.pellevia.presenter.MessageCenterPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.MessageCenterView;

import org.xutils.view.annotation.ViewInject;

public class MessageCenterActivity extends BaseMvpActivity<MessageCenterPresenter, MessageCenterView> implements MessageCenterView {
    private MsgCenterListAdapter adapter;

    @Override
    protected int getContentLayout() {
        return R.layout.message_center_layout;
    }
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Makes the load run on the first onStart only, not on each return from a detail screen.
     */
    private boolean isfirst=true;
    @Override
    protected void onStart() {
        super.onStart();
        if(isfirst){
            isfirst=false;
            presenter.getMsg(getToken());
        }
    }

    @Override
    public Loader<MessageCenterPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<MessageCenterPresenter>(this, new PresenterFactory<MessageCenterPresenter>() {
            @Override
            public MessageCenterPresenter create() {
                return new MessageCenterPresenter(new MessageCenterModel());
            }
        });
    }

    @Override
    public void init() {
        initTitle(false,0,"消息中心",true,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data until getSuccess supplies the loaded info.
        adapter=new MsgCenterListAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MsgCenterListAdapter.OnItemClickListen() {
            @Override
            public void itemClick(int position) {
                Intent intent = new Intent(MessageCenterActivity.this, MsgDetailActivity.class);
                // Position 0 opens "systempm"; every other position opens "announcepm".
                intent.putExtra("type",position==0?"systempm":"announcepm");
                startActivity(intent);
            }
        });
    }

    @Override
    public void getSuccess(MsgCenterInfo info) {
        adapter.setData(info);
    }
}
