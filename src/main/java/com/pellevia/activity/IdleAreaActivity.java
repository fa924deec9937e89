/*
 * Shows the idle-goods area: a banner carousel in a list header, three filter tabs (region,
 * category, sort) and a paged list with pull-to-refresh and load-more. The first onStart asks the
 * presenter for the three filter option sets and starts a refresh. Each getXSuccess callback
 * stores its option data, and a tab opens its popup only once that data exists. Picking an option
 * stores the filter value, updates the tab label and refreshes. Every getList request sends page,
 * cateid, ing, lat, regionid and order, so these fields are the shared query state.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.IdleAreaAdapter;
import com.pellevia.adapter.RollPagerAdapter;
import com.pellevia.application.User;
import com.pellevia.bean.CateortherInfo;
import com.pellevia.bean.CityInfo;
import com.pellevia.bean.IdleListInfo;
import com.pellevia.bean.SortInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.IdleAreaModel;
import com.pellevia.presenter.IdleAreaPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.Tool;
import com.pellevia.view.IdleAreaView;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class IdleAreaActivity extends BaseMvpActivity<IdleAreaPresenter, IdleAreaView> implements IdleAreaView {
    @ViewInject(R.id.lv)
    ListView lv;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private IdleAreaAdapter adapter;
    @ViewInject(R.id.llt_top)
    LinearLayout llt_top;
    @ViewInject(R.id.llt_top_item1)
    LinearLayout llt_top_item1;
    @ViewInject(R.id.llt_top_item1_tv)
    TextView llt_top_item1_tv;
    @ViewInject(R.id.llt_top_item1_iv)
    ImageView llt_top_item1_iv;
    @ViewInject(R.id.llt_top_item2)
    LinearLayout llt_top_item2;
    @ViewInject(R.id.llt_top_item2_iv)
    ImageView llt_top_item2_iv;
    @ViewInject(R.id.llt_top_item2_tv)
    TextView llt_top_item2_tv;
    @ViewInject(R.id.llt_top_item3)
    LinearLayout llt_top_item3;
    @ViewInject(R.id.llt_top_item3_tv)
    TextView llt_top_item3_tv;
    @ViewInject(R.id.llt_top_item3_iv)
    ImageView llt_top_item3_iv;
    @ViewInject(R.id.rollpager)
    RollPagerView rollpager;
    /**
     * These three stay null until their presenter callback arrives; onClick ignores taps on a tab
     * until then.
     */
    CityInfo cityInfo=null;
    CateortherInfo cateortherInfo=null;
    SortInfo sortInfo=null;
    /**
     * Last page received; refresh resets it to 1 and only getLoad advances it.
     */
    int page=1;
    String lat;
    String ing;
    /**
     * Region sent before any city is chosen; getCity replaces it.
     */
    String regionid="358";
    /**
     * cateid and order stay null until a category or sort option is picked, and are sent as null
     * until then.
     */
    String cateid;
    String order;
    /**
     * Limits the option fetches and the automatic refresh to the first onStart.
     */
    private boolean isfirst=true;
    @Override
    public Loader<IdleAreaPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<IdleAreaPresenter>() {
            @Override
            public IdleAreaPresenter create() {
                return new IdleAreaPresenter(new IdleAreaModel());
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.idle_area_layout;
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (isfirst){
            isfirst=false;
            presenter.getRegion();
            presenter.getCategories();
            presenter.getUnsed();
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void init() {
        super.init();
        initTitle(false,0,"闲置区",true,null);
        String location = User.getLocation(this);
        // The stored location is "lat,lng", or "," when none was ever stored: the limit -1 keeps
        // the empty parts, so lat and ing are then empty.
        String[] split = location.split(",", -1);
        lat=split[0];
        ing=split[1];
        View view = View.inflate(this, R.layout.idle_header_layout, null);
        // Injecting the inflated header binds the @ViewInject fields whose ids are found in the
        // header layout rather than the activity layout.
        x.view().inject(this,view);
        lv.addHeaderView(view);
        // Created empty so that setData and addData always have an adapter to call, even before
        // the first page arrives.
        adapter=new IdleAreaAdapter(null);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new IdleAreaAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id) {
                Intent intent = new Intent(IdleAreaActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Every refresh, including those started by a filter change, restarts from the
                // first page with the current filters.
                page=1;
                presenter.getList(page,cateid,ing,lat,regionid,order);

            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests page+1 without changing page; getLoad advances it once the page
                // arrives.
                presenter.getList(page+1,cateid,ing,lat,regionid,order);
            }
        });
    }
    @Event({R.id.llt_top_item1,R.id.llt_top_item2,R.id.llt_top_item3})
    private void onClick(View v) {
        // Each tab opens its popup anchored on the top bar and turns its arrow to the up icon;
        // popClose turns it back.
        switch (v.getId()) {
            case R.id.llt_top_item1:
                if (cityInfo==null){
                    return;
                }
                presenter.showCity(this,llt_top,cityInfo);
                llt_top_item1_iv.setImageResource(R.mipmap.top_icon);
                break;
            case R.id.llt_top_item2:
                if (cateortherInfo==null){
                    return;
                }
                presenter.showCateType(this,llt_top,cateortherInfo);
                llt_top_item2_iv.setImageResource(R.mipmap.top_icon);
                break;
            case R.id.llt_top_item3:
                if (sortInfo==null){
                    return;
                }
                presenter.showSort(this,llt_top,sortInfo);
                llt_top_item3_iv.setImageResource(R.mipmap.top_icon);
                break;
        }
    }
    @Override
    public void getCitySuccess(CityInfo info) {
            cityInfo=info;

    }

    @Override
    public void getCourseSuccess(CateortherInfo info) {
        cateortherInfo=info;
    }

    @Override
    public void getSortSuccess(SortInfo info) {
        sortInfo=info;

    }

    /**
     * Code 0 is the region tab and 1 is the category tab; any other value resets the sort tab.
     */
    @Override
    public void popClose(int code) {
        if (code==0){
            llt_top_item1_iv.setImageResource(R.mipmap.down_icon);
        }else if (code==1){
            llt_top_item2_iv.setImageResource(R.mipmap.down_icon);
        }else {
            llt_top_item3_iv.setImageResource(R.mipmap.down_icon);
        }

    }

    @Override
    public void getCity(String cityid, String name) {
        // Storing the region before autoRefresh makes the refresh listener's request carry the new
        // filter.
        regionid=cityid;
        llt_top_item1_tv.setText(name);
        smartRefresh.autoRefresh();
    }

    @Override
    public void getCourse(String cateid, String name) {
            this.cateid=cateid;
            llt_top_item2_tv.setText(name);
        smartRefresh.autoRefresh();
    }

    @Override
    public void getSort(String type, String name) {
        order=type;
        llt_top_item3_tv.setText(name);
        smartRefresh.autoRefresh();
    }

    @Override
    public void getList(IdleListInfo in) {
        smartRefresh.finishRefresh();
        adapter.setData(in);
        // The banner is rebuilt from the slides of each refresh result. The click listener
        // captures this picList, so position i opens slide i of the same result.
        List<IdleListInfo.DataBean.SlidesBean> picList=in.getData().getSlides();
        List<String> strings=new ArrayList<>();
        for (int i=0;i<picList.size();i++){
            strings.add(picList.get(i).getAd_logo());
        }
        rollpager.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));
        // Carousel advances every 3000 milliseconds.
        rollpager.setPlayDelay(3000);
        rollpager.setAdapter(new RollPagerAdapter(this,strings));
        rollpager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                IdleListInfo.DataBean.SlidesBean bean = picList.get(position);
                String ad_description = bean.getAd_description();
                String ad_status = bean.getAd_status();
                String item_id = bean.getItem_id();
                String ad_link = bean.getAd_link();
                String ad_id = bean.getAd_id();
                // The slide's status, item id, description and link go to Tool.ToIntent for
                // navigation, then the ad id is reported to presenter.statistical.
                Tool.ToIntent(ad_status,IdleAreaActivity.this,item_id,ad_description,ad_link);
                presenter.statistical(ad_id);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The carousel is paused while the screen is not visible and resumed in onResume.
        rollpager.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        rollpager.resume();
    }

    @Override
    public void getLoad(IdleListInfo in) {
        // Advances only on success, so a failed load-more retries the same page number.
        page++;
        smartRefresh.finishLoadmore();
        adapter.addData(in);
    }

    @Override
    public void getListNodata() {
        smartRefresh.finishRefresh();
        Toast.makeText(this,"无数据",Toast.LENGTH_SHORT).show();
        // Clears the rows left from earlier filters so a query with no results shows an empty
        // list.
        adapter.setData(null);
    }

    @Override
    public void getLoadNodata() {
        smartRefresh.finishLoadmore();
        Toast.makeText(this,"无更多数据",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getListError(String message) {
        smartRefresh.finishRefresh();
        // Both indicators are stopped because the failing request may be either a refresh or a
        // load-more.
        smartRefresh.finishLoadmore();
        Toast.makeText(this,""+message,Toast.LENGTH_SHORT).show();
    }
}
