/*
 * Shows two followed lists, stores ("store") and courses ("course"), under two tabs that share one
 * refresh layout and one RecyclerView. Tapping a tab recolors it, sets type, installs a fresh
 * empty adapter for that tab and starts a refresh. A refresh asks the presenter for page 1 of
 * type, and load-more asks for page + 1. The left callbacks fill the store adapter and the right
 * ones fill the course adapter. A store row tap unfollows through presenter.cancel, after which
 * cacelSuccess removes the row at temppos, while a course row tap opens TeacherDetailActivity.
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
import com.pellevia.adapter.MyAttentionLeftAdapter;
import com.pellevia.adapter.MyAttentionRightAdapter;
import com.pellevia.bean.MyAttentionLeftInfo;
import com.pellevia.bean.MyAttentionRightInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MyAttentionModel;
import com.pellevia.presenter.MyAttentionPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.Tool;
import com.pellevia.view.MyAttentionView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyAttentionActivity extends BaseMvpActivity<MyAttentionPresenter, MyAttentionView> implements MyAttentionView {

    @ViewInject(R.id.llt_left)
    LinearLayout llt_left;
    @ViewInject(R.id.llt_left_tv)
    TextView llt_left_tv;
    @ViewInject(R.id.llt_left_view)
    View llt_left_view;
    @ViewInject(R.id.llt_right)
    LinearLayout llt_right;
    @ViewInject(R.id.llt_right_tv)
    TextView llt_right_tv;
    @ViewInject(R.id.llt_right_view)
    View llt_right_view;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Store-tab adapter; a new one replaces it on each tap of the left tab, dropping old rows.
     */
    private MyAttentionLeftAdapter adapter;
    /**
     * Course-tab adapter, replaced on each tap of the right tab.
     */
    private MyAttentionRightAdapter adapter1;
    /**
     * "store" or "course", set by onClick and sent with every request, so pages always match the
     * visible tab.
     */
    String type;
    /**
     * Last page loaded: set to 1 by a refresh and raised only in getLeftLoad or getRightLoad.
     */
    int page;

    @Override
    protected int getContentLayout() {
        return R.layout.myattention_layout;
    }

    @Override
    public Loader<MyAttentionPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<MyAttentionPresenter>() {
            @Override
            public MyAttentionPresenter create() {
                return new MyAttentionPresenter(new MyAttentionModel());
            }
        });
    }

    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "我的关注", true, null);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                presenter.getList(page, type, getToken());
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter moves only when data arrives, so a failed or empty load-more asks
                // for the same page again.
                presenter.getList(page + 1, type, getToken());
            }
        });
        // Runs after both listeners are set, so the refresh this tab click starts loads the store
        // list first.
        llt_left.performClick();
    }

    private void setColor(boolean left) {
        // The selected tab gets black text and a visible underline, and the other gets the hint
        // color with an INVISIBLE underline that still keeps its space.
        int clickColor = ContextCompat.getColor(this, R.color.black);
        int normalColor = ContextCompat.getColor(this, R.color.font_hint);
        if (left) {
            llt_left_tv.setTextColor(clickColor);
            llt_right_tv.setTextColor(normalColor);
            llt_left_view.setVisibility(View.VISIBLE);
            llt_right_view.setVisibility(View.INVISIBLE);
        } else {
            llt_left_tv.setTextColor(normalColor);
            llt_right_tv.setTextColor(clickColor);
            llt_left_view.setVisibility(View.INVISIBLE);
            llt_right_view.setVisibility(View.VISIBLE);
        }
    }

    @Event({R.id.llt_left, R.id.llt_right})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.llt_left:
                setColor(true);
                type = "store";
                // Tool.getPixWidth(this) is passed to the store adapter along with its empty data.
                adapter = new MyAttentionLeftAdapter(null, Tool.getPixWidth(this));
                recyclerView.setAdapter(adapter);
                // Fires the refresh listener, which resets page to 1 and loads with the type just
                // set.
                smartRefresh.autoRefresh();
                break;
            case R.id.llt_right:
                setColor(false);
                type = "course";
                adapter1 = new MyAttentionRightAdapter(null);
                recyclerView.setAdapter(adapter1);
                smartRefresh.autoRefresh();
                break;
        }
    }

    @Override
    public void getLeftList(MyAttentionLeftInfo data) {
        smartRefresh.finishRefresh();
        adapter.setData(data);
        // Set again on every refresh result. A tap stores pos before calling cancel so that
        // cacelSuccess knows which row to remove.
        adapter.setOnItemClickListener(new MyAttentionLeftAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id, int pos) {
                temppos = pos;
                presenter.cancel(getToken(),id);
            }
        });
    }

    @Override
    public void getLeftLoad(MyAttentionLeftInfo data) {
        // Example: page 1, a load-more asks for 2, and success makes page 2.
        page++;
        smartRefresh.finishLoadmore();
        adapter.addData(data);
    }

    /**
     * Position of the row last tapped: the store being unfollowed, or the course row last opened in
     * the detail screen.
     */
    int temppos;
    @Override
    public void getRightList(MyAttentionRightInfo data) {
        smartRefresh.finishRefresh();
        // Refills the course adapter and sets its tap listener again, which opens the detail
        // screen for the tapped id.
        adapter1.setData(data);
        adapter1.setOnItemClickListener(new MyAttentionRightAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id, int pos) {
                Intent intent = new Intent(MyAttentionActivity.this, TeacherDetailActivity.class);
                intent.putExtra("id", id);
                temppos=pos;
                startActivity(intent);
            }
        });
    }

    @Override
    public void getRightLoad(MyAttentionRightInfo data) {
        page++;
        smartRefresh.finishLoadmore();
        adapter1.addData(data);
    }

    @Override
    public void getError(String message) {
        // Ends both spinners since either kind of request may have failed.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getListNodata() {
        smartRefresh.finishRefresh();
        // The adapter keeps its rows; for a tab just tapped, that is the fresh empty adapter.
        Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getLoadNodata() {
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void cacelSuccess(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
        // Always removes from the store adapter, at the position saved by the last store tap.
        adapter.remove(temppos);
    }
}
