/*
 * Shows the user's auctions under four tabs that share one list, one adapter and one refresh
 * layout. A tab tap sets type to "1"–"4", clears the adapter for that type, recolors the tabs and
 * starts a refresh. A refresh loads page 1 of type, and load-more loads page + 1. Results replace
 * or append rows, while empty results and errors stop the spinners with a toast. A row tap sends
 * presenter.del for that id, and delSuccess reloads the current tab from page 1.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.MyAuctionAdapter;
import com.pellevia.bean.MyAuctionInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MyAuctionModel;
import com.pellevia.presenter.MyAuctionPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.MyAuctionView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyAuctionActivity extends BaseMvpActivity<MyAuctionPresenter, MyAuctionView> implements MyAuctionView {

    @ViewInject(R.id.llt_item1)
    LinearLayout llt_item1;
    @ViewInject(R.id.llt_item2)
    LinearLayout llt_item2;
    @ViewInject(R.id.llt_item3)
    LinearLayout llt_item3;
    @ViewInject(R.id.llt_item4)
    LinearLayout llt_item4;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Label and underline of each tab, in parallel: index i belongs to tab i + 1.
     */
    private TextView[] tvs;
    private View[] views;
    @ViewInject(R.id.llt_item1_tv)
    TextView llt_item1_tv;
    @ViewInject(R.id.llt_item2_tv)
    TextView llt_item2_tv;
    @ViewInject(R.id.llt_item3_tv)
    TextView llt_item3_tv;
    @ViewInject(R.id.llt_item4_tv)
    TextView llt_item4_tv;
    @ViewInject(R.id.llt_item1_view)
    View llt_item1_view;
    @ViewInject(R.id.llt_item2_view)
    View llt_item2_view;
    @ViewInject(R.id.llt_item3_view)
    View llt_item3_view;
    @ViewInject(R.id.llt_item4_view)
    View llt_item4_view;
    private MyAuctionAdapter adapter;
    /**
     * Last page loaded: 1 after a refresh, raised only by getLoad.
     */
    int page;
    /**
     * Tab code "1"–"4", sent with each request and passed to the adapter with its data.
     */
    String type;

    @Override
    protected int getContentLayout() {
        return R.layout.my_auction_layout;
    }

    @Override
    public Loader<MyAuctionPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<MyAuctionPresenter>() {
            @Override
            public MyAuctionPresenter create() {
                return new MyAuctionPresenter(new MyAuctionModel());
            }
        });
    }

    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "我的拍卖", true, null);
        // Built here from the injected views; setColor indexes these arrays, so they must exist
        // before the first tab click.
        tvs = new TextView[]{llt_item1_tv, llt_item2_tv, llt_item3_tv, llt_item4_tv};
        views = new View[]{llt_item1_view, llt_item2_view, llt_item3_view, llt_item4_view};
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A single adapter serves all four tabs; setData tells it which tab the rows belong to.
        adapter = new MyAuctionAdapter(null);
        adapter.setOnItemClickListener(new MyAuctionAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id) {
                // Sends the delete for the tapped row's id; the list changes only after delSuccess
                // reloads it.
                presenter.del(id,getToken());
            }
        });
        recyclerView.setAdapter(adapter);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        // Selects the first tab at start: type "1", its colors and a refresh.
        llt_item1.performClick();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                presenter.getList(getToken(), page, type);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                presenter.getList(getToken(), page + 1, type);
            }
        });
    }

    @Event({R.id.llt_item1, R.id.llt_item2, R.id.llt_item3, R.id.llt_item4})
    private void onClick(View item) {
        switch (item.getId()) {
            case R.id.llt_item1:
                setColor(0);
                type = "1";
                // Clearing before the reload means rows of the previous tab never show under the
                // new one, even if the request fails.
                adapter.setData(null, type);
                smartRefresh.autoRefresh();
                break;
            case R.id.llt_item2:
                setColor(1);
                type = "2";
                adapter.setData(null, type);
                smartRefresh.autoRefresh();
                break;
            case R.id.llt_item3:
                setColor(2);
                type = "3";
                adapter.setData(null, type);
                smartRefresh.autoRefresh();
                break;
            case R.id.llt_item4:
                setColor(3);
                type = "4";
                adapter.setData(null, type);
                smartRefresh.autoRefresh();
                break;
        }
    }

    private void setColor(int pos) {
        int clickColor = ContextCompat.getColor(this, R.color.black);
        int normalColor = ContextCompat.getColor(this, R.color.font_hint);
        // Example: pos 2 turns the third label black and shows its underline, while the other
        // three get the hint color and hidden underlines.
        for (int i = 0; i < views.length; i++) {
            if (i == pos) {
                tvs[i].setTextColor(clickColor);
                views[i].setVisibility(View.VISIBLE);
            } else {
                tvs[i].setTextColor(normalColor);
                views[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void getList(MyAuctionInfo data) {
        smartRefresh.finishRefresh();
        // Replaces the rows and passes the current tab code along with them.
        adapter.setData(data, type);
    }

    @Override
    public void getLoad(MyAuctionInfo data) {
        // Counts only pages that arrived, so a failed load-more asks for the same page again.
        page++;
        smartRefresh.finishLoadmore();
        adapter.addData(data);
    }

    @Override
    public void getError(String message) {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getListNodata() {
        smartRefresh.finishRefresh();
        Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
        // Unlike an empty load-more, an empty first page also clears the rows already shown.
        adapter.setData(null, type);
    }

    @Override
    public void getLoadNodata() {
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void delSuccess(String message) {
        // Reloads the current tab from page 1, so the deleted row disappears and paging starts
        // over.
        smartRefresh.autoRefresh();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
