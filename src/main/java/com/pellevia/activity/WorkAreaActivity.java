/*
 * Shows a paged list with two tabs that share one ListView and one SmartRefreshLayout. The field
 * type tells which tab is shown. Pressing a tab sets type and starts an auto-refresh, and the
 * refresh listener asks the presenter for page 1 of that tab. The presenter answers through
 * getLeft/getRight, which build a new adapter, or through getLeftLoad/getRightLoad, which append
 * rows and advance page; the no-data and error callbacks only stop the spinners and toast. The
 * list header holds four category shortcuts and the two tabs, and init ends by clicking the left
 * tab so the first load is the left list.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.WorkListAdapter;
import com.pellevia.adapter.WorkRightAdapter;
import com.pellevia.bean.WorkAreaLeftInfo;
import com.pellevia.bean.WorkAreaRightInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.WorkAreaModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.WorkAreaPresenter;
import com.pellevia.utils.Tool;
import com.pellevia.view.WorkAreaView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 作品区
 */

public class WorkAreaActivity extends BaseMvpActivity<WorkAreaPresenter, WorkAreaView> implements WorkAreaView, View.OnClickListener {
    /**
     * A ListView despite its name; it holds the header and the rows of whichever tab was refreshed
     * last.
     */
    ListView recyclerView;
    SmartRefreshLayout smartRefresh;
    /**
     * The four category shortcuts in the header; each opens ProductionListActivity.
     */
    private LinearLayout llt_item1;
    private LinearLayout llt_item2;
    private LinearLayout llt_item3;
    private LinearLayout llt_item4;
    private View header;
    /**
     * Tab containers. Clicking one switches type and refreshes.
     */
    private LinearLayout llt_left;
    private LinearLayout llt_right;
    private TextView llt_left_tv;
    private View llt_left_view;

    //左边的数据（0）和，右边的数据（1）
    private int type = 0;
    /**
     * Last page loaded of the current tab. A refresh resets it to 1 and each load-more that
     * brings rows advances it.
     */
    private int page = 1;
    private TextView llt_right_tv;
    private View llt_right_view;
    /**
     * Left-tab adapter, replaced on each left refresh. Load-more on the left appends to it.
     */
    private WorkListAdapter adapter;
    /**
     * Right-tab adapter, replaced on each right refresh in the same way.
     */
    private WorkRightAdapter adapter1;

    @Override
    public Loader<WorkAreaPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<WorkAreaPresenter>(this, new PresenterFactory<WorkAreaPresenter>() {
            @Override
            public WorkAreaPresenter create() {
                return new WorkAreaPresenter(new WorkAreaModel());
            }
        });
    }

    @Override
    public void init() {
        super.init();
        // A search icon is inflated as the title bar's right view.
        View rightView = View.inflate(this, R.layout.right_iv_layout, null);
        ImageView rightIv = rightView.findViewById(R.id.right_iv);
        rightIv.setImageResource(R.mipmap.search);

        initTitle(false, 0, "作品区", false, rightView);
        recyclerView = findViewById(R.id.recyclerView);
        smartRefresh = findViewById(R.id.smartRefresh);
        //设置 Header 为 Material 样式
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        //关闭头部对刷新内容的偏移
        smartRefresh.setEnableHeaderTranslationContent(false);
        // A refresh always restarts at page 1 and reads type at call time, so the tab must be set
        // before it fires.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                if (type == 0) presenter.getLeftList(page);
                else presenter.getRightList(page);
            }
        });
        // Load-more listener.
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the next page, which is appended to the adapter built by the last
                // refresh. page advances only when it arrives (getLeftLoad/getRightLoad).
                if (type == 0) presenter.getLeftList(page + 1);
                else presenter.getRightList(page + 1);
            }
        });

        // The title's right image opens SearchActivity.
        getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkAreaActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        // Inflated with the list as parent but not attached, so it gets list layout params. It is
        // added before any adapter is set, since on older Android versions addHeaderView must come
        // before setAdapter.
        header = LayoutInflater.from(this).inflate(R.layout.work_header_layout, recyclerView, false);
        recyclerView.addHeaderView(header);

        llt_item1 = header.findViewById(R.id.llt_item1);
        llt_item2 = header.findViewById(R.id.llt_item2);
        llt_item3 = header.findViewById(R.id.llt_item3);
        llt_item4 = header.findViewById(R.id.llt_item4);
        llt_item1.setOnClickListener(this);
        llt_item2.setOnClickListener(this);
        llt_item3.setOnClickListener(this);
        llt_item4.setOnClickListener(this);

        llt_left_tv = header.findViewById(R.id.llt_left_tv);
        llt_left_view = header.findViewById(R.id.llt_left_view);
        llt_left = header.findViewById(R.id.llt_left);

        llt_right_tv = header.findViewById(R.id.llt_right_tv);
        llt_right_view = header.findViewById(R.id.llt_right_view);
        llt_right = header.findViewById(R.id.llt_right);

        llt_left.setOnClickListener(this);
        llt_right.setOnClickListener(this);

        // Must run after the listeners and header views above are in place. It goes to onClick,
        // which calls setColor(true), sets type 0 and calls autoRefresh, and that leads to
        // getLeftList(1).
        llt_left.performClick();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The four shortcut cases build an intent with a title and a category id extra. The two
        // tab cases leave intent null and only refresh.
        switch (v.getId()) {
            case R.id.llt_item1:
                intent = new Intent(this, ProductionListActivity.class);
                intent.putExtra("title", "书法区");
                intent.putExtra("id", "214");
                break;
            case R.id.llt_item2:
                intent = new Intent(this, ProductionListActivity.class);
                intent.putExtra("title", "陶艺区");
                intent.putExtra("id", "215");
                break;
            case R.id.llt_item3:
                intent = new Intent(this, ProductionListActivity.class);
                intent.putExtra("title", "画画区");
                intent.putExtra("id", "216");
                break;
            case R.id.llt_item4:
                intent = new Intent(this, ProductionListActivity.class);
                intent.putExtra("title", "创造区");
                intent.putExtra("id", "217");
                break;
            case R.id.llt_left:
                setColor(true);
                type = 0;
                // autoRefresh calls the refresh listener, which reads type, so type is assigned
                // first.
                smartRefresh.autoRefresh();
                break;
            case R.id.llt_right:
                setColor(false);
                type = 1;
                smartRefresh.autoRefresh();
                break;
        }
        if (intent != null) startActivity(intent);
    }

    /**
     * The chosen tab gets black text and a visible underline. The other gets the hint colour and
     * an INVISIBLE underline, which keeps its space.
     */
    private void setColor(boolean isleft) {
        int black = ContextCompat.getColor(this, R.color.black);
        int hint = ContextCompat.getColor(this, R.color.font_hint);
        if (isleft) {
            llt_left_tv.setTextColor(black);
            llt_right_tv.setTextColor(hint);
            llt_left_view.setVisibility(View.VISIBLE);
            llt_right_view.setVisibility(View.INVISIBLE);
        } else {
            llt_left_tv.setTextColor(hint);
            llt_right_tv.setTextColor(black);
            llt_left_view.setVisibility(View.INVISIBLE);
            llt_right_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getListError(String info) {
        // The failed request may be a refresh or a load-more, so both are ended; page is left as
        // is, so a retried load-more asks for the same page. "" + info prints "null" for a null
        // message.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "" + info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getLeft(final WorkAreaLeftInfo info) {
        // Page-1 result: a new adapter replaces whatever the list showed, including rows of the
        // other tab. Item clicks open GoodsDetailActivity with the item id.
        smartRefresh.finishRefresh();
        adapter = new WorkListAdapter(info);
        adapter.setOnItemClickListener(new WorkListAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id) {
                Intent intent = new Intent(WorkAreaActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void getRight(WorkAreaRightInfo info) {
        smartRefresh.finishRefresh();
        // The width from Tool.getPixWidth goes to WorkRightAdapter with the rows. Item clicks open
        // SmallWriterActivity.
        int pixWidth = Tool.getPixWidth(this);
        adapter1 = new WorkRightAdapter(info, pixWidth);
        adapter1.setOnItemClickListener(new WorkRightAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id) {
                Intent intent = new Intent(WorkAreaActivity.this, SmallWriterActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter1);
    }

    @Override
    public void getLeftLoad(WorkAreaLeftInfo info) {
        // page advances only when rows arrive. After a refresh (page 1), load-more asks for 2, and
        // this makes page 2, so the next request is 3.
        page++;
        smartRefresh.finishLoadmore();
        // Appends to the adapter built by the last left refresh.
        adapter.setAddData(info);
    }

    @Override
    public void getRightLoad(WorkAreaRightInfo info) {
        page++;
        smartRefresh.finishLoadmore();
        // Appends to the adapter built by the last right refresh.
        adapter1.addData(info);
    }

    @Override
    public void getLoadNoData() {
        // Ends load-more without advancing page.
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getNoData() {
        // Ends the refresh and leaves the current adapter as it was.
        smartRefresh.finishRefresh();
        Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getContentLayout() {
        // This layout must contain the R.id.recyclerView and R.id.smartRefresh views looked up in
        // init.
        return R.layout.work_area_layout;
    }
}
