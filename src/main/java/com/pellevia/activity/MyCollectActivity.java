/*
 * Lists the user's saved items in two tabs, goods and auctions, with pull-to-refresh and
 * load-more. A tab click sets type and triggers a refresh. The refresh listener resets page to 1
 * and asks the presenter for that page, and load-more asks for page + 1. Replies come back through
 * the MyCollectView callbacks, which replace or append rows, advance page after a load-more and
 * close the matching spinner. Tapping a row opens the goods or auction detail screen, depending on
 * the current tab.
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
import com.pellevia.adapter.MyCollectAdapter;
import com.pellevia.bean.MyCollectLeftListInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MyCollectModel;
import com.pellevia.presenter.MyCollectPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.MyCollectView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseMvpActivity<MyCollectPresenter, MyCollectView> implements MyCollectView {


    @ViewInject(R.id.mycollect_llt_left)
    LinearLayout mycollect_llt_left;
    @ViewInject(R.id.mycollect_tv_left)
    TextView mycollect_tv_left;
    @ViewInject(R.id.mycollect_view_left)
    View mycollect_view_left;

    @ViewInject(R.id.mycollect_llt_right)
    LinearLayout mycollect_llt_right;
    @ViewInject(R.id.mycollect_tv_right)
    TextView mycollect_tv_right;
    @ViewInject(R.id.mycollect_view_right)
    View mycollect_view_right;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private MyCollectAdapter adapter;
    /**
     * type is null until the first tab click. The default tab is clicked at the end of init, so a
     * type is set before any request is sent.
     */
    String type;
    /**
     * page starts at 0 and becomes 1 on the first refresh. getLoad adds 1 after each load-more
     * page arrives, so a refresh followed by two load-mores leaves it at 3.
     */
    int page;
    @Override
    public Loader<MyCollectPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<MyCollectPresenter>(this, new PresenterFactory<MyCollectPresenter>() {
            @Override
            public MyCollectPresenter create() {
                return new MyCollectPresenter(new MyCollectModel());
            }
        });
    }

    @Override
    public void init() {
        initTitle(false, 0, "我的收藏", true, null);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        // The refresh header is drawn over the list instead of pushing its content down.
        smartRefresh.setEnableHeaderTranslationContent(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCollectAdapter(null);
        adapter.setOnItemClickListener(new MyCollectAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id, String order_id) {
                Intent intent;
                // "goods" opens goods details, and "paimai", the only other value set, opens
                // auction details.
                if (type.equals("goods")) {
                    intent = new Intent(MyCollectActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("id", id);
                } else {
                    intent = new Intent(MyCollectActivity.this, AuctionDetailActivity.class);
                    intent.putExtra("id", id);
                }
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                presenter.getList(getToken(), type, page);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page stays unchanged until getLoad, so a load-more that fails or returns nothing
                // asks for the same page next time.
                presenter.getList(getToken(), type, page + 1);
            }
        });
        // This is clicked after both listeners are registered, so the refresh it starts reaches
        // the refresh listener with type already set to "goods".
        mycollect_llt_left.performClick();
    }

    @Event({R.id.mycollect_llt_left, R.id.mycollect_llt_right})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.mycollect_llt_left:
                // The list is not cleared here, so the previous tab's rows stay until the reply
                // replaces or clears them.
                setClickLeft(true);
                type = "goods";
                // Starts the refresh whose listener sends page 1 for the new type; the rows
                // already shown stay until the reply arrives.
                smartRefresh.autoRefresh();
                break;
            case R.id.mycollect_llt_right:
                setClickLeft(false);
                type = "paimai";
                smartRefresh.autoRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * With isLeft true, the left tab turns black and shows its underline; with false, the right
     * tab does. The other tab gets the hint colour and a hidden underline.
     */
    private void setClickLeft(boolean isLeft) {
        int black = ContextCompat.getColor(this, R.color.black);
        int font_hint = ContextCompat.getColor(this, R.color.font_hint);
        if (isLeft) {
            mycollect_tv_left.setTextColor(black);
            mycollect_tv_right.setTextColor(font_hint);
            mycollect_view_left.setVisibility(View.VISIBLE);
            mycollect_view_right.setVisibility(View.INVISIBLE);
        } else {
            mycollect_tv_left.setTextColor(font_hint);
            mycollect_tv_right.setTextColor(black);
            mycollect_view_right.setVisibility(View.VISIBLE);
            mycollect_view_left.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getList(MyCollectLeftListInfo leftlist) {
        // The refresh reply replaces the rows before the spinner closes.
        adapter.setData(leftlist);
        smartRefresh.finishRefresh();
    }

    @Override
    public void getLoad(MyCollectLeftListInfo leftlist) {
        // The page is counted only when its rows have arrived.
        page++;
        adapter.addData(leftlist);
        smartRefresh.finishLoadmore();
    }

    @Override
    public void getError(String message) {
        // Either spinner may be running, so both are closed.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(MyCollectActivity.this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getListNodata() {
        smartRefresh.finishRefresh();
        Toast.makeText(MyCollectActivity.this, "无数据", Toast.LENGTH_SHORT).show();
        // Clears any rows left from the other tab or from an earlier load.
        adapter.setData(null);
    }

    @Override
    public void getLoadNodata() {
        // Rows and page stay as they are, so the list keeps showing its current end.
        smartRefresh.finishLoadmore();
        Toast.makeText(MyCollectActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.mycollect_layout;
    }
}
