/*
 * Shows a paged list of entries for the id passed in the launching Intent, and opens
 * GoodsDetailActivity with an entry's id when it is tapped. The first onStart starts an automatic
 * refresh. The refresh listener then asks the presenter for page 1, and the load-more listener
 * asks for the page after the last one loaded. The presenter answers through the ClassListView
 * callbacks. These stop the matching refresh or load-more animation and then either replace or
 * append the adapter's data, or show a toast.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.ClassListAdater;
import com.pellevia.bean.ClassListInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.ClassListModel;
import com.pellevia.presenter.ClassListPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.ClassListView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.view.annotation.ViewInject;

/**
 * @desc    班级列表
 */
public class ClassListActivity extends BaseMvpActivity<ClassListPresenter,ClassListView> implements ClassListView {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;


    private ClassListAdater adapter;
    private boolean isfirst = true;
    /**
     * Last page loaded, from 1. A refresh resets it to 1 and each load-more asks for the next page,
     * so the first asks for page 2; onLoadMoreSuccess increments it once that page has arrived.
     */
    private int page;

    @Override
    public Loader<ClassListPresenter> onCreateLoader(int id, Bundle args) {
        // The loader builds the presenter through this factory, pairing it with a new
        // ClassListModel.
        return new PresenterLoder<>(this, new PresenterFactory<ClassListPresenter>() {
            @Override
            public ClassListPresenter create() {
                return new ClassListPresenter(new ClassListModel());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isfirst limits the automatic refresh to the first onStart of this instance, so coming
        // back from the detail screen keeps the list as it was.
        if(isfirst){
            isfirst = false;
            // autoRefresh shows the header and fires the OnRefreshListener set in init, which
            // sends the actual request.
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void init() {
        super.init();
        initTitle(false,0,getIntent().getStringExtra("title"),true,null);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; onListSuccess fills it.
        adapter = new ClassListAdater( null);
        adapter.setOnItemClickListener(new ClassListAdater.OnItemClickListen() {
            @Override
            public void itemClick(String id) {
                Intent intent = new Intent(ClassListActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);

        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // The list id is read from the Intent's "id" extra on every request.
                presenter.getList( getIntent().getStringExtra("id"),page);
            }
        });

        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is not changed here, so after a failed or empty load-more the next attempt
                // asks for the same page again.
                presenter.getList( getIntent().getStringExtra("id"),page + 1);
            }
        });
    }

    @Override
    public void onListSuccess(ClassListInfo info) {
        smartRefresh.finishRefresh();
        // Replaces the whole list, where onLoadMoreSuccess appends to it.
        adapter.setData(info);
    }

    @Override
    public void onLoadMoreSuccess(ClassListInfo info) {
        page++;
        smartRefresh.finishLoadmore();
        adapter.addData(info);
    }

    @Override
    public void onNoData() {
        // Only the refresh animation stops here; whatever the adapter already shows stays in
        // place.
        smartRefresh.finishRefresh();
        Toast.makeText(this,"无数据",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoLoadData() {
        smartRefresh.finishLoadmore();
        Toast.makeText(this,"无更多数据",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(String message) {
        // Both animations are stopped because this callback does not say which request failed.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(this,""+message,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.class_list_layout;
    }
}
