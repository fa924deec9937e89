/*
 * Shows a pageable list of ProductionInfo records for the "id" extra, titled by the "title" extra,
 * and opens GoodsDetailActivity for a tapped row. Every onStart starts a pull-to-refresh. The
 * refresh listener resets page to 1 and asks the presenter for that page of the id, and load-more
 * asks for the next page. Results return through getList, getListLoad, getError and the two
 * no-data callbacks, each of which closes the matching animation.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.ProductionListAdater;
import com.pellevia.bean.ProductionInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.ProductionListModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.ProductionListPresenter;
import com.pellevia.view.ProductionListView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.view.annotation.ViewInject;

public class ProductionListActivity extends BaseMvpActivity<ProductionListPresenter, ProductionListView> implements ProductionListView {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * The refresh listener resets this to 1 anyway. Afterwards it holds the last page successfully
     * loaded.
     */
    int page = 1;
    private ProductionListAdater adapter;

    @Override
    public Loader<ProductionListPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<ProductionListPresenter>(this, new PresenterFactory<ProductionListPresenter>() {
            @Override
            public ProductionListPresenter create() {
                return new ProductionListPresenter(new ProductionListModel());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // There is no first-time guard here, so the list reloads from page 1 every time the screen
        // comes back to the foreground.
        smartRefresh.autoRefresh();
    }

    @Override
    public void init() {
        super.init();
        initTitle(false, 0, getIntent().getStringExtra("title"), true, null);
        // Captured once, and both listeners send this same id with every request.
        String id = getIntent().getStringExtra("id");
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, and rows arrive through setData or addData.
        adapter = new ProductionListAdater(null);
        adapter.setOnItemClickListener(new ProductionListAdater.OnItemClickListen() {
            @Override
            public void itemClick(String goodsId) {
                Intent intent = new Intent(ProductionListActivity.this, GoodsDetailActivity.class);
                // The goods id is passed on under the key "id".
                intent.putExtra("id", goodsId);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                presenter.getList(id, page);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page, and its result goes to addData. page counts
                // it as loaded only in getListLoad, so a failed or empty page is asked again.
                presenter.getList(id, page + 1);
            }
        });
    }

    @Override
    public void getError(String msg) {
        // Both animations are closed because the error may belong to either a refresh or a
        // load-more.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getList(ProductionInfo info) {
        smartRefresh.finishRefresh();
        // A refresh result replaces the adapter's rows.
        adapter.setData(info);
    }

    @Override
    public void getListLoad(ProductionInfo info) {
        // Page 1 is loaded, load-more asks for 2, and on arrival page becomes 2, so the next
        // load-more asks for 3.
        page += 1;
        smartRefresh.finishLoadmore();
        adapter.addData(info);
    }

    @Override
    public void getListNodata() {
        smartRefresh.finishRefresh();
        // The previous rows stay in the adapter when a refresh finds nothing.
        Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getListLoadNodata() {
        smartRefresh.finishLoadmore();
        // Only the load-more animation is closed, and page keeps its value.
        Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.production_layout;
    }
}
