/*
 * Searches auctions by the text in the search box and shows the matches as a paged list with
 * pull-to-refresh and load-more. Pressing the keyboard action starts a refresh, which sends page 1
 * with the trimmed query to the presenter. Load-more sends the next page with whatever the box
 * holds at that moment. Presenter answers come back through the view callbacks, which replace or
 * append adapter rows and stop the spinner in use. There is no automatic first refresh, so nothing
 * loads until the user submits a search or swipes down.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.AuctionAreaAdapter;
import com.pellevia.bean.AuctionInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.AuctionSearchModel;
import com.pellevia.presenter.AuctionSearchPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.Tool;
import com.pellevia.view.AuctionSearchView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuctionSearchActivity extends BaseMvpActivity<AuctionSearchPresenter,AuctionSearchView>implements AuctionSearchView{
    @ViewInject(R.id.recyclerView)
    ListView recyclerView;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @ViewInject(R.id.cancel)
    TextView cancel;
    @ViewInject(R.id.search_et)
    EditText search_et;
    @Override
    public Loader<AuctionSearchPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<AuctionSearchPresenter>() {
            @Override
            public AuctionSearchPresenter create() {
                return new AuctionSearchPresenter(new AuctionSearchModel());
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.search_anction_layout;
    }
    /**
     * The last page loaded, from 1. A refresh resets it, and getLoad raises it once a load-more's
     * page has arrived.
     */
    int page=1;
    private AuctionAreaAdapter adapter;
    @Override
    public void init() {
        super.init();
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        smartRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                // The query is read when the request is made, so editing the box and then swiping
                // down searches the new text.
                presenter.getList(page,search_et.getText().toString().trim());
            }
        });
        smartRefresh.setOnLoadmoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The query is read from the box again here, not saved from the last submitted
                // search. Example: after pages 1 and 2, this requests page 3.
                presenter.getList(page+1,search_et.getText().toString().trim());
            }
        });
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action starts a search, whatever actionId or event it carries. The
                // keyboard is hidden, and returning true marks the action handled.
                smartRefresh.autoRefresh();
                Tool.hideKeybord(AuctionSearchActivity.this,v);
                return true;
            }
        });
        adapter=new AuctionAreaAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AuctionAreaAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id) {
                Intent intent=new Intent(AuctionSearchActivity.this,AuctionDetailActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
    }

    /**
     * xUtils binds this handler to the cancel view during the injection in
     * BaseMvpActivity.onCreate. Leaving goes through onBackPressed, the same path as the back key.
     */
    @Event(value = {R.id.cancel})
    private void onClick(View view){
        onBackPressed();
    }
    @Override
    public void getList(AuctionInfo info) {
        smartRefresh.finishRefresh();
        adapter.setData(info);
    }

    @Override
    public void getLoad(AuctionInfo info) {
        // page rises only after a load-more page has arrived, so a failed load-more retries the
        // same page.
        page++;
        smartRefresh.finishLoadmore();
        adapter.addData(info);
    }

    @Override
    public void getError(String err) {
        // The concatenation keeps a null err printable. Both spinners are stopped because a
        // refresh and a load-more share this failure callback.
        Toast.makeText(this, ""+err, Toast.LENGTH_SHORT).show();
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
    }

    @Override
    public void getListNodata() {
        smartRefresh.finishRefresh();
        Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
        // Unlike a load-more with no further data, an empty first page also hands null to the
        // adapter in place of the previous results.
        adapter.setData(null);
    }

    @Override
    public void getLoadNodata() {
        Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
        smartRefresh.finishLoadmore();
    }
}
