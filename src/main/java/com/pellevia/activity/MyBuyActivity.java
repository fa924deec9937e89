/*
 * Shows the user's purchases in four status tabs, each backed by a paged list request. A tab click
 * sets type, clears the adapter and starts a refresh. The refresh listener resets page and asks
 * the presenter for page 1, and load-more asks for page + 1. The presenter answers through the
 * MyBuyView callbacks: getList replaces rows, getLoad appends them and advances page, and the
 * no-data and error callbacks close the spinners and show a toast. page and type are shared by the
 * listeners and the callbacks.
 */
package com.pellevia.activity;

import android.content.Intent;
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
import com.pellevia.adapter.MyBuyAdapter;
import com.pellevia.bean.MyBuyInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MyBuyModel;
import com.pellevia.presenter.MyBuyPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.MyBuyView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我买到的
 */
public class MyBuyActivity extends BaseMvpActivity<MyBuyPresenter, MyBuyView> implements MyBuyView {

    @ViewInject(R.id.llt_item1)
    LinearLayout llt_item1;
    @ViewInject(R.id.llt_item1_tv)
    TextView llt_item1_tv;
    @ViewInject(R.id.llt_item1_view)
    View llt_item1_view;

    @ViewInject(R.id.llt_item2)
    LinearLayout llt_item2;
    @ViewInject(R.id.llt_item2_tv)
    TextView llt_item2_tv;
    @ViewInject(R.id.llt_item2_view)
    View llt_item2_view;

    @ViewInject(R.id.llt_item3)
    LinearLayout llt_item3;
    @ViewInject(R.id.llt_item3_tv)
    TextView llt_item3_tv;
    @ViewInject(R.id.llt_item3_view)
    View llt_item3_view;

    @ViewInject(R.id.llt_item4)
    LinearLayout llt_item4;
    @ViewInject(R.id.llt_item4_tv)
    TextView llt_item4_tv;
    @ViewInject(R.id.llt_item4_view)
    View llt_item4_view;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private MyBuyAdapter adapter;
    private View[] views;
    private TextView[] tvs;
    /**
     * Page number last loaded. Refresh resets it to 1 and each load-more that brings rows adds 1,
     * so after one refresh and two such load-mores it is 3.
     */
    int page = 1;
    /**
     * Status key sent with every list request and read by the item click. Only onClick changes it,
     * to one of "pending", "accepted", "shipped" or "finished".
     */
    String type = "pending";

    @Override
    public Loader<MyBuyPresenter> onCreateLoader(int id, Bundle args) {
        // The presenter is built through a loader factory, with its model created here.
        return new PresenterLoder<MyBuyPresenter>(this, new PresenterFactory<MyBuyPresenter>() {
            @Override
            public MyBuyPresenter create() {
                return new MyBuyPresenter(new MyBuyModel());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, not just the first, so coming back from the confirm or detail
        // screen reloads the current tab.
        smartRefresh.autoRefresh();
    }

    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "我买到的", true, null);
        // The arrays follow the tab indexes 0 to 3 used by setColor, and they must exist before
        // the first tab click below.
        tvs = new TextView[]{llt_item1_tv, llt_item2_tv, llt_item3_tv, llt_item4_tv};
        views = new View[]{llt_item1_view, llt_item2_view, llt_item3_view, llt_item4_view};
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows arrive through getList.
        adapter = new MyBuyAdapter(null);
        adapter.setOnItemClickListener(new MyBuyAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id, String order_id) {
                Intent intent;
                // Pending orders open order confirmation, with order_id passed as "specid". Every
                // other tab opens the detail screen with id and the current type, and that screen
                // shows its submit row only for "shipped".
                if (type.equals("pending")) {
                    intent = new Intent(MyBuyActivity.this, ConfirmOrderActivity.class);
                    intent.putExtra("specid", order_id);
                } else {
                    intent = new Intent(MyBuyActivity.this, MyBuyDetailsActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                }
                startActivity(intent);

            }
        });
        recyclerView.setAdapter(adapter);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        // The first tab is selected only here, after the adapter and the tab arrays exist, because
        // the click handler clears the adapter and recolours the tabs.
        llt_item1.performClick();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reset happens when the request is sent, so a failed refresh still leaves
                // page at 1.
                page = 1;
                presenter.getList(getToken(), page, type);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is not advanced here; getLoad does that when rows come back. With page 2,
                // load-more asks for 3, and if it fails or finds nothing, page stays 2 and the
                // next load-more asks for 3 again.
                presenter.getList(getToken(), page + 1, type);
            }
        });
    }


    @Event({R.id.llt_item1, R.id.llt_item2, R.id.llt_item3, R.id.llt_item4})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.llt_item1:
                setColor(0);
                type = "pending";
                // The list is cleared first so the previous tab's rows are not shown under the new
                // tab while its refresh runs. A refresh still running ignores autoRefresh, so the
                // new tab's first page is then asked for directly.
                adapter.setData(null);
                // The assignment inside the call both resets the counter and passes 1.
                if (!smartRefresh.autoRefresh()) presenter.getList(getToken(), page = 1, type);
                break;
            case R.id.llt_item2:
                setColor(1);
                type = "accepted";
                adapter.setData(null);
                if (!smartRefresh.autoRefresh()) presenter.getList(getToken(), page = 1, type);
                break;
            case R.id.llt_item3:
                setColor(2);
                type = "shipped";
                adapter.setData(null);
                if (!smartRefresh.autoRefresh()) presenter.getList(getToken(), page = 1, type);
                break;
            case R.id.llt_item4:
                setColor(3);
                type = "finished";
                adapter.setData(null);
                if (!smartRefresh.autoRefresh()) presenter.getList(getToken(), page = 1, type);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the tab at position in black with its underline visible, and dims the others to the
     * hint colour with their underlines hidden. A position outside 0 to 3 leaves every tab dimmed.
     */
    private void setColor(int position) {
        int black = ContextCompat.getColor(this, R.color.black);
        int font_hint = ContextCompat.getColor(this, R.color.font_hint);
        for (int i = 0; i < views.length; i++) {
            if (i == position) {
                tvs[i].setTextColor(black);
                views[i].setVisibility(View.VISIBLE);
            } else {
                tvs[i].setTextColor(font_hint);
                views[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void getList(MyBuyInfo data) {
        // This is the refresh reply, and its rows replace whatever the adapter held.
        smartRefresh.finishRefresh();
        adapter.setData(data);
    }

    @Override
    public void getLoad(MyBuyInfo data) {
        // A page is counted only once its rows have arrived, so page always equals the last page
        // shown.
        page++;
        smartRefresh.finishLoadmore();
        adapter.addData(data);
    }

    @Override
    public void getError(String message) {
        // Both indicators are closed because the failing request may have been either a refresh or
        // a load-more.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(MyBuyActivity.this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getListNodata() {
        smartRefresh.finishRefresh();
        Toast.makeText(MyBuyActivity.this, "无数据", Toast.LENGTH_SHORT).show();
        // The rows are cleared so an empty tab does not keep showing older results.
        adapter.setData(null);
    }

    @Override
    public void getLoadNodata() {
        // Existing rows and page are left as they are, so a later load-more asks for the same next
        // page.
        smartRefresh.finishLoadmore();
        Toast.makeText(MyBuyActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.mybuy_layout;
    }
}
