/*
 * Shows a refreshable, pageable list of MySellInfo records, and opens OrderDetailsActivity for a
 * tapped row. The presenter comes from a PresenterLoder factory built on a MySellModel. The first
 * onStart triggers a pull-to-refresh, and the refresh and load-more listeners set in init both
 * call presenter.getList with the token and a page number. The presenter answers through the
 * MySellView callbacks: getList and getLoad for data, getError for failures, and the two no-data
 * callbacks for empty pages. Each callback ends the matching refresh or load-more animation.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.MySellAdapter;
import com.pellevia.bean.MySellInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MySellModel;
import com.pellevia.presenter.MySellPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.MySellView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.view.annotation.ViewInject;

public class MySellActivity extends BaseMvpActivity<MySellPresenter, MySellView> implements MySellView {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Starts at 0. The refresh listener sets it to 1 before the first request, and getLoad adds
     * one per page that load-more brings.
     */
    int page;
    private MySellAdapter adapter;
    /**
     * Lets onStart start the automatic refresh only once, so the list is not reloaded each time
     * the user comes back from an order's details.
     */
    private boolean isfirst = true;

    @Override
    public Loader<MySellPresenter> onCreateLoader(int id, Bundle args) {
        // The factory pairs a new MySellPresenter with a new MySellModel. PresenterLoder decides
        // when create is called.
        return new PresenterLoder<MySellPresenter>(this, new PresenterFactory<MySellPresenter>() {
            @Override
            public MySellPresenter create() {
                return new MySellPresenter(new MySellModel());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isfirst) {
            isfirst = false;
            // autoRefresh runs the OnRefreshListener registered in init, so init must already have
            // run. That listener sets page to 1 and sends the first request.
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "我卖出的", true, null);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, and rows appear only after getList calls setData.
        adapter = new MySellAdapter(null);
        adapter.setOnItemClickListener(new MySellAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String order_id) {
                Intent intent = new Intent(MySellActivity.this, OrderDetailsActivity.class);
                // The order id goes under the key "id", which OrderDetailsActivity reads in its
                // first onStart.
                intent.putExtra("id", order_id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                presenter.getList(getToken(), page);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is not advanced here. It changes only in getLoad, so a failed or empty page
                // is asked for again next time. For example, with page at 1 this asks for 2, and
                // page becomes 2 only when getLoad arrives.
                presenter.getList(getToken(), page + 1);
            }
        });
    }

    @Override
    public void getList(MySellInfo info) {
        // A refresh result replaces the adapter's rows rather than appending to them.
        smartRefresh.finishRefresh();
        adapter.setData(info);
    }

    @Override
    public void getLoad(MySellInfo info) {
        page += 1;
        smartRefresh.finishLoadmore();
        adapter.addData(info);
    }

    @Override
    public void getError(String msg) {
        // Both animations are closed because the failing request may have come from either refresh
        // or load-more.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getListNodata() {
        // The adapter's existing rows are left in place when a refresh returns nothing.
        smartRefresh.finishRefresh();
        Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getLoadNodata() {
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.mysell_layout;
    }
}
