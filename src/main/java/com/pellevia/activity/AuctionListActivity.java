/*
 * Shows a paged list of auction items in a pull-to-refresh and load-more layout, filtered by the
 * "type" and "id" extras of the launching intent. The presenter comes from a loader. Each swipe
 * asks it for a page, and the answer returns through one of the view callbacks, which replace or
 * append adapter rows and stop the matching spinner. The first onStart starts a refresh by itself,
 * so the list fills without a swipe. Tapping a row opens AuctionDetailActivity with that item's
 * id.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.widget.ListView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.AuctionAreaAdapter;
import com.pellevia.bean.AuctionInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.AuctionListModel;
import com.pellevia.presenter.AuctionListPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.AuctionListView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.xutils.view.annotation.ViewInject;

public class AuctionListActivity extends BaseMvpActivity<AuctionListPresenter,AuctionListView>implements AuctionListView{
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @ViewInject(R.id.lv)
    ListView lv;

    /**
     * The last page loaded, from 1. A refresh resets it to 1, load-more asks for the next page and
     * getLoad raises it once that page has arrived.
     */
    int page=1;
    private AuctionAreaAdapter adapter;
    @Override
    public Loader<AuctionListPresenter> onCreateLoader(int id, Bundle args) {
        // The factory only describes how to build the presenter with its model; BaseMvpActivity
        // stores the built presenter when onLoadFinished delivers it.
        return new PresenterLoder<>(this, new PresenterFactory<AuctionListPresenter>() {
            @Override
            public AuctionListPresenter create() {
                return new AuctionListPresenter(new AuctionListModel());
            }
        });
    }
    /**
     * Lets onStart start the automatic refresh only once, not again each time the screen comes
     * back from the detail page.
     */
    private boolean isfirst=true;

    @Override
    protected int getContentLayout() {
        return R.layout.auctionlist_layout;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(isfirst){
            isfirst=false;
            // autoRefresh shows the header and fires the refresh listener set in init, which
            // requests page 1.
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void init() {
        super.init();
        initTitle(false,0,getIntent().getStringExtra("title"),true,null);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        smartRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                presenter.getList(page,getIntent().getStringExtra("type"),getIntent().getStringExtra("id"));
            }
        });
        smartRefresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page is not raised here. If the request fails, getError leaves page unchanged,
                // so the next load-more asks for the same page again. Example: after pages 1 and 2
                // have loaded, this requests 3.
                presenter.getList(page+1,getIntent().getStringExtra("type"),getIntent().getStringExtra("id"));
            }
        });
        adapter=new AuctionAreaAdapter(null);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new AuctionAreaAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id) {
                Intent intent=new Intent(AuctionListActivity.this,AuctionDetailActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getList(AuctionInfo info) {
        smartRefresh.finishRefresh();
        adapter.setData(info);
    }

    @Override
    public void getLoad(AuctionInfo info) {
        // Raising page only once a load-more page has arrived keeps page equal to the last page
        // shown.
        page++;
        smartRefresh.finishLoadmore();
        adapter.addData(info);
    }

    @Override
    public void getError(String err) {
        // The string concatenation keeps a null err printable. Both spinners are stopped because
        // this one callback serves a failed refresh and a failed load-more alike.
        Toast.makeText(this, ""+err, Toast.LENGTH_SHORT).show();
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
    }

    @Override
    public void getListNodata() {
        // The adapter's current rows are left as they are when a refresh finds nothing.
        smartRefresh.finishRefresh();
        Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getLoadNodata() {
        Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
        smartRefresh.finishLoadmore();
    }
}
