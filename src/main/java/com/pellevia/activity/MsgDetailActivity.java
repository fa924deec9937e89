/*
 * Shows a paged list of messages for the type passed in the intent extra "type", inside a
 * pull-to-refresh layout. A pull-down refresh sets page to 1 and asks the presenter for that page,
 * while load-more asks for page + 1. The view callbacks then replace or append the adapter's rows
 * and stop the matching spinner. Because onStart calls autoRefresh, the list reloads from page 1
 * every time the screen starts.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.MsgDetailListAdapter;
import com.pellevia.bean.MsgDetailListInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MsgDetailModel;
import com.pellevia.presenter.MsgDetailPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.MsgDetailView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.view.annotation.ViewInject;

public class MsgDetailActivity extends BaseMvpActivity<MsgDetailPresenter, MsgDetailView> implements MsgDetailView {

    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private MsgDetailListAdapter adapter;
    /**
     * Number of the last page loaded: a refresh sets it to 1 and each successful load-more raises
     * it by one.
     */
    private int page;

    @Override
    protected int getContentLayout() {
        return R.layout.msg_detail_layout;
    }

    @Override
    public Loader<MsgDetailPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<MsgDetailPresenter>() {
            @Override
            public MsgDetailPresenter create() {
                return new MsgDetailPresenter(new MsgDetailModel());
            }
        });
    }

    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "消息中心", true, null);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows appear once getMsgList receives a page.
        adapter = new MsgDetailListAdapter(null);
        recyclerView.setAdapter(adapter);
        // Read once and captured by both listeners, so every request from this screen uses the
        // same type; a missing extra is passed on as null.
        String type = getIntent().getStringExtra("type");
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting before the request means the next load-more asks for page 2.
                page = 1;
                presenter.getMsgList(getToken(), type, page);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one loaded: after a refresh, page 2. The
                // counter goes up in getMsgLoadList, so a failed or empty page is asked again.
                presenter.getMsgList(getToken(), type, page + 1);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fires the refresh listener on every start, including a return from another screen, so
        // the list is fetched again from page 1.
        smartRefresh.autoRefresh();
    }

    @Override
    public void getMsgList(MsgDetailListInfo data) {
        // Replaces all rows; page keeps the 1 set by the refresh.
        adapter.setData(data);
        smartRefresh.finishRefresh();
    }

    @Override
    public void getMsgLoadList(MsgDetailListInfo data) {
        // Example: with page 1, a load-more asks for 2, this makes page 2, and the next load-more
        // asks for 3.
        page += 1;
        smartRefresh.finishLoadmore();
        adapter.addData(data);
    }

    @Override
    public void getMsgNodata() {
        // The adapter keeps whatever rows it already had; only the spinner and toast change.
        Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
        smartRefresh.finishRefresh();
    }

    @Override
    public void getMsgLoadListNodata() {
        Toast.makeText(this, "无更多信息", Toast.LENGTH_SHORT).show();
        smartRefresh.finishLoadmore();
    }

    @Override
    public void Error(String message) {
        // Ends both spinners because the failed request may have been a refresh or a load-more; ""
        // + message turns a null message into the text "null".
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
    }
}
