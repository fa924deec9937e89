/*
 * Lists the user's reservations with pull-to-refresh and load-more, and lets a row be cancelled.
 * The first onStart triggers a refresh that asks the presenter for page 1. Load-more asks for page
 * + 1, and getLoad advances page only when rows come back. Tapping a row sends the cancel request
 * for that id, and cacelSuccess shows a toast and refreshes the list from page 1.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.MyLazyAdapter;
import com.pellevia.bean.MyLazyInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MyLazyModel;
import com.pellevia.presenter.MyLazyPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.MyLazyView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的预约
 */
public class MyLazyActivity extends BaseMvpActivity<MyLazyPresenter, MyLazyView> implements MyLazyView{

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private MyLazyAdapter adapter;
    /**
     * Starts at 0. Refresh sets it to 1, and getLoad adds 1 once a load-more's page has arrived.
     */
    int  page;
    /**
     * Limits the automatic refresh to the first start, so returning to the screen keeps the rows
     * as they were.
     */
    private boolean isfirst=true;
    @Override
    public Loader<MyLazyPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<MyLazyPresenter>(this, new PresenterFactory<MyLazyPresenter>() {
            @Override
            public MyLazyPresenter create() {
                return new MyLazyPresenter(new MyLazyModel());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isfirst){
            isfirst=false;
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void init() {
        initTitle(false, 0, "我的预约", true, null);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                // The arguments here are page then token.
                presenter.getList(page,getToken());
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With page 2 this asks for 3. page only becomes 3 in getLoad, so a failed or
                // empty load-more asks for 3 again.
                presenter.getList(page+1,getToken());
            }
        });
        adapter=new MyLazyAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyLazyAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id) {
                // A tap cancels at once; this screen has no confirmation step.
                presenter.cancel(id,getToken());
            }
        });

    }

    @Override
    public void getList(MyLazyInfo msg) {
        // The refresh reply replaces all rows held by the adapter.
        smartRefresh.finishRefresh();
        adapter.setData(msg);
    }

    @Override
    public void getLoad(MyLazyInfo msg) {
        page++;
        smartRefresh.finishLoadmore();
        adapter.addData(msg);
    }

    @Override
    public void getError(String message) {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(MyLazyActivity.this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getListNodata() {
        smartRefresh.finishRefresh();
        Toast.makeText(MyLazyActivity.this, "无数据", Toast.LENGTH_SHORT).show();
        // The rows are cleared so an empty result does not leave older ones on screen.
        adapter.setData(null);
    }

    @Override
    public void getLoadNodata() {
        smartRefresh.finishLoadmore();
        // Rows and page stay as they are; only the spinner closes.
        Toast.makeText(MyLazyActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cacelSuccess(String message) {
        Toast.makeText(MyLazyActivity.this, "" + message, Toast.LENGTH_SHORT).show();
        // The list is reloaded from page 1 so the cancelled reservation's new state is shown.
        smartRefresh.autoRefresh();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.mylazy_layout;
    }
}
