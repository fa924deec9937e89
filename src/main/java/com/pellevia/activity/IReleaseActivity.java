/*
 * Lists the signed-in user's own published goods in an expandable list of groups, with
 * pull-to-refresh and load-more paging. The presenter comes from a Loader, and the first onStart
 * starts one automatic refresh. The refresh listener resets page to 1 and calls presenter.getList.
 * The presenter answers through getList, getLoad, getListNodata, getLoadNodata or getError, and
 * those callbacks keep page and adapter in step. A delete from the adapter goes to presenter.del,
 * and delSuccess refreshes the whole list again.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.IReleaseAdapter;
import com.pellevia.application.User;
import com.pellevia.bean.IReleaseInfo;
import com.pellevia.bean.UserInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.IReleaseModel;
import com.pellevia.presenter.IReleasePresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.Xutils;
import com.pellevia.view.IReleaseView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class IReleaseActivity extends BaseMvpActivity<IReleasePresenter, IReleaseView> implements IReleaseView {
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @ViewInject(R.id.recyclerView)
    ExpandableListView recyclerView;
    private IReleaseAdapter adapter;
    /**
     * Last page received; it is 0 until the first refresh sets it to 1, and only getLoad advances
     * it.
     */
    int page;
    /**
     * Keeps the automatic refresh to the first onStart, so returning from the goods detail screen
     * does not reload the list.
     */
    private boolean isfirst=true;
    @ViewInject(R.id.header)
    ImageView header;
    @ViewInject(R.id.name)
    TextView name;
    @Override
    public Loader<IReleasePresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<IReleasePresenter>() {
            @Override
            public IReleasePresenter create() {
                return new IReleasePresenter(new IReleaseModel());
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.irelease_layout;
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (isfirst){
            isfirst=false;
            smartRefresh.autoRefresh();
        }
    }
    @Override
    public void init() {
        super.init();
        initTitle(false,0,"我的发布",true,null);
        UserInfo user = User.getUser(this);
        name.setText(user.getData().getNickname());
        Xutils.getInstance().bindCommonImage(header,"http://media.example/"+user.getData().getPortrait(), ImageView.ScaleType.CENTER_CROP,true);
        recyclerView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so groups stay expanded and cannot be
                // collapsed by tapping.
                return true;
            }
        });
        recyclerView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Group and child positions index straight into the data: group i is my_goods[i]
                // and child j is that group's goods_list[j].
                List<IReleaseInfo.DataBean.MyGoodsBean> my_goods = adapter.getInfo().getData().getMy_goods();
                IReleaseInfo.DataBean.MyGoodsBean myGoodsBean = my_goods.get(groupPosition);
                List<IReleaseInfo.DataBean.MyGoodsBean.GoodsListBean> goods_list = myGoodsBean.getGoods_list();
                IReleaseInfo.DataBean.MyGoodsBean.GoodsListBean goodsListBean = goods_list.get(childPosition);
                String goods_id = goodsListBean.getGoods_id();


                Intent intent = new Intent(IReleaseActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id",goods_id);
                startActivity(intent);
                return true;
            }
        });
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                presenter.getList(page,getToken());

            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the next page; the page number advances in getLoad once it arrives.
                presenter.getList(page+1,getToken());

            }
        });
    }

    @Override
    public void getList(IReleaseInfo in) {
        // A refresh result replaces the adapter entirely, so the delete listener must be attached
        // again to each new adapter.
        smartRefresh.finishRefresh();
        adapter=new IReleaseAdapter(in);
        recyclerView.setAdapter(adapter);
        int count = recyclerView.getCount();
        // Every group is opened at once, because group clicks are consumed and could not open
        // them.
        for (int i=0;i<count;i++){
            recyclerView.expandGroup(i);
        }
        adapter.setOnItemClickListener(new IReleaseAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id) {
                    presenter.del(id,getToken());
            }
        });
    }

    @Override
    public void getLoad(IReleaseInfo in) {
        // Page advances only when a page really arrives: after a refresh page is 1 and load-more
        // asks for 2, which makes page 2 here. A failed load leaves it at 1, so the next load-more
        // asks for 2 again.
        page++;
        smartRefresh.finishLoadmore();
        adapter.addData(in);
        // Counts groups on the adapter after addData, so groups appended by this page are expanded
        // too.
        int count = adapter.getGroupCount();
        for (int i=0;i<count;i++){
            recyclerView.expandGroup(i);
        }
    }

    @Override
    public void getError(String message) {
        // Both indicators are stopped because the failing request may be either a refresh or a
        // load-more.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(this,""+message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getListNodata() {
        smartRefresh.finishRefresh();
        Toast.makeText(this,"无数据",Toast.LENGTH_SHORT).show();
        // The adapter is still null if the very first refresh found nothing; otherwise the old
        // rows are cleared.
        if (adapter != null) adapter.setData(null);
    }

    @Override
    public void getLoadNodata() {
        smartRefresh.finishLoadmore();
        Toast.makeText(this,"无更多数据",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void delSuccess(String msg) {
        Toast.makeText(this,""+msg,Toast.LENGTH_SHORT).show();
        // The refresh restarts from page 1, so the deleted item drops out of the list.
        smartRefresh.autoRefresh();
    }
}
