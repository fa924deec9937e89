/*
 * Shows one writer's store header and a paged list of their works, with two sort types and a
 * follow toggle. The left and right tabs set type and trigger SmartRefreshLayout's refresh, whose
 * listener reloads page 1 through SmallWriterPresenter with the "id" extra, the token and the
 * type. Pulling up asks for the next page. The presenter answers through getList or getListLoad on
 * data, the Nodata variants on empty results, or getError, and each ends the matching refresh or
 * load animation. Follow results come back through CollectSuccess and CacelSuccess, which keep
 * iscollect and the button label in step.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.SmallWriterAdapter;
import com.pellevia.bean.SmallWriterInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.SmallWriterModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.SmallWriterPresenter;
import com.pellevia.utils.Xutils;
import com.pellevia.view.SmallWriterView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SmallWriterActivity extends BaseMvpActivity<SmallWriterPresenter, SmallWriterView> implements SmallWriterView {

    @ViewInject(R.id.llt_left)
    LinearLayout llt_left;
    @ViewInject(R.id.llt_right)
    LinearLayout llt_right;
    @ViewInject(R.id.llt_left_tv)
    TextView llt_left_tv;
    @ViewInject(R.id.llt_right_tv)
    TextView llt_right_tv;
    @ViewInject(R.id.llt_left_view)
    View llt_left_view;
    @ViewInject(R.id.llt_right_view)
    View llt_right_view;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    @ViewInject(R.id.my_collect_style_iv_header)
    ImageView my_collect_style_iv_header;
    @ViewInject(R.id.my_collect_style_tv_name)
    TextView my_collect_style_tv_name;
    @ViewInject(R.id.my_collect_style_tv_location)
    TextView my_collect_style_tv_location;
    @ViewInject(R.id.my_collect)
    TextView my_collect;
    @ViewInject(R.id.sex)
    ImageView sex;


    private SmallWriterAdapter adapter;

    /**
     * Last page loaded, 1-based. A refresh resets to 1, and getListLoad increments it once a
     * load-more's page has arrived.
     */
    private int page = 1;
    /**
     * Sort key sent with every list request: "default" for the left tab and "sold" for the right.
     */
    private String type;

    /**
     * Mirrors the server's followed flag, so the follow button knows whether to call collect or
     * cacel.
     */
    private boolean iscollect=false;

    @Override
    public Loader<SmallWriterPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<SmallWriterPresenter>(this, new PresenterFactory<SmallWriterPresenter>() {
            @Override
            public SmallWriterPresenter create() {
                return new SmallWriterPresenter(new SmallWriterModel());
            }
        });
    }

    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "热门小作家", true, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(SmallWriterActivity.this));
        // Starts with no data; getList and getListNodata replace the contents, and getListLoad
        // appends to them.
        adapter = new SmallWriterAdapter(null);
        recyclerView.setAdapter(adapter);

        smartRefresh.setRefreshHeader(new MaterialHeader(SmallWriterActivity.this));
        // Keeps the list from moving with the header while a refresh is shown.
        smartRefresh.setEnableHeaderTranslationContent(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page here makes the next load-more ask for page 2.
                page = 1;
                presenter.getList(getIntent().getStringExtra("id"), page, getToken(), type);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests page + 1 without changing page, because page only advances in
                // getListLoad, so a failed or empty load-more leaves it as it was. For example,
                // after page 3 has arrived, load-more asks for page 4, and page becomes 4 only
                // when that page comes back.
                presenter.getList(getIntent().getStringExtra("id"), page + 1, getToken(), type);
            }
        });
        // Simulates a tap on the left tab, which sets type to "default" and starts the first
        // refresh; nothing loads before this call.
        llt_left.performClick();
    }

    @Event({R.id.llt_left, R.id.llt_right, R.id.my_collect})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_left:
                setColor(true);
                // type must be set before autoRefresh, because the refresh listener reads it when
                // it builds the request.
                type = "default";
                smartRefresh.autoRefresh();
                break;
            case R.id.llt_right:
                setColor(false);
                type = "sold";
                smartRefresh.autoRefresh();
                break;
            case R.id.my_collect:
                if (iscollect) {
                    presenter.cacel(getToken(),getIntent().getStringExtra("id"));
                } else {
                    presenter.collect(getToken(),getIntent().getStringExtra("id"));
                }
                break;
        }
    }


    /**
     * Highlights the chosen tab with black text and a visible underline view, and gives the other
     * tab the hint color and an invisible underline; INVISIBLE keeps the layout spacing.
     */
    private void setColor(boolean isleft) {
        int c_choose = ContextCompat.getColor(SmallWriterActivity.this, R.color.black);
        int c_un = ContextCompat.getColor(SmallWriterActivity.this, R.color.font_hint);
        int v_choose = View.VISIBLE;
        int v_un = View.INVISIBLE;
        if (isleft) {
            llt_left_tv.setTextColor(c_choose);
            llt_right_tv.setTextColor(c_un);
            llt_left_view.setVisibility(v_choose);
            llt_right_view.setVisibility(v_un);
        } else {
            llt_left_tv.setTextColor(c_un);
            llt_right_tv.setTextColor(c_choose);
            llt_left_view.setVisibility(v_un);
            llt_right_view.setVisibility(v_choose);
        }
    }

    @Override
    public void getList(SmallWriterInfo info) {
        // Ends the refresh animation first, so the header also stops when the store data below is
        // missing.
        smartRefresh.finishRefresh();
        adapter.setData(info);
        //作家信息
        SmallWriterInfo.DataBean.StoreBean store = info.getData().getStore();
        // Without a store object the list is still shown, but the header, the follow label and
        // iscollect keep their previous values.
        if (store == null) {
            return;
        }
        Xutils.getInstance()
                .bindCommonImage(
                        my_collect_style_iv_header,
                        "http://app.example/" + store.getStore_logo(),
                        ImageView.ScaleType.CENTER_CROP, true);
        my_collect_style_tv_name.setText(store.getStore_name());
        sex.setImageResource(store.isGender() ? R.mipmap.male_icon : R.mipmap.female_icon);
        // Builds the follower and sales line from the two store counts.
        my_collect_style_tv_location.setText("已被" + store.getCollects() +
                "人关注，" +
                "共售出" +
                store.getSales() +
                "件作品");
        my_collect.setText(store.isIs_collected() ? "已关注" : "关注");
        iscollect = store.isIs_collected();
    }

    @Override
    public void getListLoad(SmallWriterInfo info) {
        // Advances page only once the requested page has arrived, keeping it equal to the last
        // page loaded.
        page = page + 1;
        smartRefresh.finishLoadmore();
        adapter.addData(info);
    }

    @Override
    public void getListNodata() {
        smartRefresh.finishRefresh();
        Toast.makeText(SmallWriterActivity.this, "无数据", Toast.LENGTH_SHORT).show();
        // Clearing the adapter removes items left over from the other tab or an earlier refresh.
        adapter.setData(null);
    }

    @Override
    public void getListLoadNodata() {
        smartRefresh.finishLoadmore();
        Toast.makeText(SmallWriterActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getError(String msg) {
        // An error may come from either kind of request, so both animations are ended.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(SmallWriterActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void CacelSuccess() {
        iscollect = false;
        my_collect.setText(iscollect ? "已关注" : "关注");
    }

    @Override
    public void CollectSuccess() {
        iscollect = true;
        my_collect.setText(iscollect ? "已关注" : "关注");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.smallwriter_layout;
    }
}
