/*
 * Shows a paged list that loads with pull-to-refresh and pull-up. A refresh requests page 1, a
 * load-more requests page + 1, and the presenter answers through the MakeListView callbacks.
 * onListSuccess replaces the list, onLoadMoreSuccess appends and advances page, and the no-data
 * and error callbacks close the spinners and toast. Tapping a row opens the detail screen with its
 * id.
 */
package com.pellevia.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.activity.MakeDetailActivity;
import com.pellevia.adapter.MakeListAdapter;
import com.pellevia.bean.MakeListInfo;
import com.pellevia.presenter.MakeListPresenter;
import com.pellevia.view.MakeListView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MakeFragment extends BaseFragment implements MakeListView {

    MakeListPresenter presenter;
    SmartRefreshLayout swiprefresh;
    RecyclerView recyclerView;
    /**
     * The last page shown, 1-based; refresh resets it and only onLoadMoreSuccess raises it, so a
     * failed load-more retries the same page.
     */
    private int page = 1;
    private MakeListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.make_layout;
    }

    @Override
    protected void initView() {
        presenter = new MakeListPresenter(this);
        swiprefresh = findView(R.id.swiprefresh);
        recyclerView = findView(R.id.recyclerView);
        swiprefresh.setRefreshHeader(new MaterialHeader(getActivity()));
        swiprefresh.setEnableHeaderTranslationContent(false);
        swiprefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the request means the next load-more asks for page 2.
                page = 1;
                presenter.getList(page);
            }
        });
        swiprefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the next page; onLoadMoreSuccess raises page once it has arrived.
                presenter.getList(page + 1);
            }
        });
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty and is attached before autoRefresh below, so the first results
        // already have somewhere to go.
        adapter = new MakeListAdapter(null);
        adapter.setOnItemClickListener(new MakeListAdapter.OnItemClickListen() {
            @Override
            public void itemClick(View view, String id) {
                Intent intent = new Intent(getActivity(), MakeDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Fires the refresh listener, which makes the first page-1 request.
        swiprefresh.autoRefresh();
    }

    @Override
    public void onListSuccess(MakeListInfo info) {
        swiprefresh.finishRefresh();
        // setData replaces the rows, matching the page-1 request.
        adapter.setData(info);
    }

    @Override
    public void onLoadMoreSuccess(MakeListInfo info) {
        // From page 2 the listener asked for 3; once the data arrives, page becomes 3 and the rows
        // are appended.
        page++;
        swiprefresh.finishLoadmore();
        adapter.addData(info);
    }

    @Override
    public void onNoData() {
        // Both spinners are closed because an empty result can answer either a refresh or a
        // load-more.
        swiprefresh.finishRefresh();
        swiprefresh.finishLoadmore();
        Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoLoadData() {
        // Only the footer is closed, and page is unchanged, so another pull-up asks for the same
        // page.
        swiprefresh.finishLoadmore();
        Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void Error(String msg) {
        swiprefresh.finishRefresh();
        swiprefresh.finishLoadmore();
        // Concatenating with "" shows the text "null" when the message is null, rather than
        // passing null to the toast.
        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
    }

}
