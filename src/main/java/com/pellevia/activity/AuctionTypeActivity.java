/*
 * Shows the auction categories in a three-column grid and opens the item list for the one tapped.
 * Loading works only by refresh: load-more is off, and the first onStart triggers a refresh. The
 * refresh listener asks the presenter for the categories, and the answer arrives in getTypeSuccess
 * or getTypeFail. A tapped category's name and id become the "title" and "id" extras that
 * AuctionListActivity reads; no "type" extra is set, so that screen reads null for it.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.AuctionTypeAdapter;
import com.pellevia.bean.AuctionTypeInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.AuctionTypeModel;
import com.pellevia.presenter.AuctionTypePresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.AuctionTypeView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.xutils.view.annotation.ViewInject;

public class AuctionTypeActivity extends BaseMvpActivity<AuctionTypePresenter,AuctionTypeView>implements AuctionTypeView{
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private AuctionTypeAdapter adapter;
    @Override
    public Loader<AuctionTypePresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<AuctionTypePresenter>() {
            @Override
            public AuctionTypePresenter create() {
                return new AuctionTypePresenter(new AuctionTypeModel());
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.auction_type_layout;
    }
    /**
     * Lets onStart trigger the automatic refresh once, not again when the user returns from a
     * category's list.
     */
    private boolean isfirst=true;
    @Override
    protected void onStart() {
        super.onStart();
        if(isfirst){
            isfirst=false;
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void init() {
        super.init();
        initTitle(false,0,"拍卖类别",true,null);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        // All categories come from a single request, so there is no further page to ask for.
        smartRefresh.setEnableLoadmore(false);
        // Three spans per row, so the categories fill the grid three to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        adapter=new AuctionTypeAdapter(null);
        adapter.setOnItemClickListener(new AuctionTypeAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String name, String id) {
                // "title" feeds the list screen's title bar through initTitle; "id" goes with its
                // page requests.
                Intent intent=new Intent(AuctionTypeActivity.this,AuctionListActivity.class);
                intent.putExtra("title",name);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each swipe reloads the whole category set, and getTypeSuccess replaces the
                // adapter's data with it.
                presenter.getType();
            }
        });
    }

    @Override
    public void getTypeSuccess(AuctionTypeInfo info) {
        smartRefresh.finishRefresh();
        adapter.setData(info);
    }

    @Override
    public void getTypeFail(String err) {
        // The spinner is stopped on failure too; otherwise the header would stay open.
        smartRefresh.finishRefresh();
        Toast.makeText(this, ""+err, Toast.LENGTH_SHORT).show();
    }
}
