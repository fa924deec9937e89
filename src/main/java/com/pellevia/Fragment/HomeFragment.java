/*
 * Drives the home screen: a pull-to-refresh list whose header carries an ad slideshow, one centre
 * ad, a horizontal strip of auction groups, five entry buttons and a two-tab switch, plus a city
 * label fed by the location service. initView wires views and listeners and starts locating, and
 * initData's autoRefresh fires the refresh listener, which asks the presenter for page 1 of the
 * current type. The presenter answers through the HomeFragmentView callbacks. onRefreshSuccess
 * rebuilds the header and replaces the list, onLoadSuccess appends and advances page, and Error
 * and onNodata close spinners and show a toast. The shared state is page and type, which every
 * list request reads and which tab clicks and refreshes reset.
 */
package com.pellevia.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.pellevia.R;
import com.pellevia.activity.AuctionAreaActivity;
import com.pellevia.activity.AuctionListActivity;
import com.pellevia.activity.CoverAreaActivity;
import com.pellevia.activity.GoodsDetailActivity;
import com.pellevia.activity.IdleAreaActivity;
import com.pellevia.activity.MessageCenterActivity;
import com.pellevia.activity.SearchActivity;
import com.pellevia.activity.WorkAreaActivity;
import com.pellevia.adapter.HomeListAdater;
import com.pellevia.adapter.HomevpAdapter;
import com.pellevia.adapter.RollPagerAdapter;
import com.pellevia.application.App;
import com.pellevia.application.User;
import com.pellevia.bean.HomeListInfo;
import com.pellevia.bean.HomeMsgInfo;
import com.pellevia.presenter.HomeFragmentPresenter;
import com.pellevia.service.LocationService;
import com.pellevia.utils.DensityUtils;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;
import com.pellevia.view.HomeFragmentView;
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

import org.xutils.common.util.LogUtil;

/**
 * Serves as the presenter's view, so list data reaches the screen only through the callback
 * methods below.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, HomeFragmentView {
    /**
     * The last list page loaded, 1-based. Pull-to-refresh and tab switches reset it to 1, and
     * onLoadSuccess raises it once a load-more's page has arrived.
     */
    private int page = 1;
    /**
     * Created empty in initView; onRefreshSuccess replaces its rows with setData and onLoadSuccess
     * appends with addData.
     */
    private HomeListAdater adapter;
    private SmartRefreshLayout refresh;
    private ListView lv;
    private TextView tv;
    private HomeFragmentPresenter presenter;
    private RollPagerView rollview;
    /**
     * A RecyclerView that onRefreshSuccess gives a horizontal LinearLayoutManager and fills with
     * the auction groups.
     */
    private RecyclerView viewpager;
    private LocationService locationService;
    private TextView tv_location;
    private LinearLayout list_header;
    /**
     * The home_* views are the tab bar's second copy, found through findView rather than the
     * header, which setClickLeft styles in step with the header copy.
     */
    private TextView home_left_tv;
    private TextView home_right_tv;
    private ImageView home_center_iv;
    private LinearLayout left;
    private TextView left_tv;
    private TextView right_tv;
    private View left_view;
    private View right_view;
    private LinearLayout llt_search;
    private TextView search;
    private View home_left_view;
    private View home_right_view;

    @Override
    protected int getLayoutId() {
        return R.layout.home_layout;
    }

    /**
     * List type code sent with every request; it starts as "9" to match the left tab, which
     * initView selects, and onClick compares against it to skip reloading the tab already shown.
     */
    private String type = "9";

    @Override
    protected void initView() {
        // The presenter is built first because the refresh, load-more and click listeners set up
        // below all call it.
        presenter = new HomeFragmentPresenter(this);
        refresh = findView(R.id.home_smart);
        list_header = findView(R.id.list_header);
        lv = findView(R.id.home_lv);
        llt_search = findView(R.id.llt_search);
        tv = findView(R.id.top_msg_tv);
        findView(R.id.top_msg).setOnClickListener(this);
        findView(R.id.search).setOnClickListener(this);
        tv_location = findView(R.id.home_location);
        // Inflated with no parent because ListView.addHeaderView attaches it later.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_header_layout, null);
        rollview = view.findViewById(R.id.rollpagerview);
        viewpager = view.findViewById(R.id.viewpager);
        left = view.findViewById(R.id.main_llt_left);
        left.setOnClickListener(this);
        view.findViewById(R.id.main_llt_right).setOnClickListener(this);
        left_tv = view.findViewById(R.id.main_llt_left_tv);
        home_center_iv = view.findViewById(R.id.home_center);
        right_tv = view.findViewById(R.id.main_llt_right_tv);
        left_view = view.findViewById(R.id.main_llt_left_view);
        right_view = view.findViewById(R.id.main_llt_right_view);
        // Sized from lltids, which is set at construction, so the loop binds exactly one view and
        // the shared click handler per id.
        llts = new LinearLayout[this.lltids.length];

        for (int i = 0; i < this.lltids.length; i++) {
            llts[i] = view.findViewById(lltids[i]);
            llts[i].setOnClickListener(this);
        }

        // The same tab ids are bound again in the fragment's own layout, so onClick treats either
        // copy's tab the same way.
        findView(R.id.main_llt_homeleft).setOnClickListener(this);
        findView(R.id.main_llt_homeright).setOnClickListener(this);
        home_left_tv = findView(R.id.main_llt_left_tv);
        home_left_view = findView(R.id.main_llt_left_view);
        home_right_tv = findView(R.id.main_llt_right_tv);
        home_right_view = findView(R.id.main_llt_right_view);
        // Applies the left-tab styling at start, matching the initial type "9".
        setClickLeft(true);
        // Raises the search bar above its siblings so the list does not draw over it.
        llt_search.bringToFront();

        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        lv.addHeaderView(view);
        adapter = new HomeListAdater(null);
        lv.setAdapter(adapter);
        // Each list row opens the goods detail screen with the row's id as the "id" extra.
        adapter.setOnItemClickListener(new HomeListAdater.OnItemClickListen() {
            @Override
            public void itemClick(String id) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

        refresh.setRefreshHeader(new MaterialHeader(getActivity()));
        // The Material header draws over the list instead of pushing the content down.
        refresh.setEnableHeaderTranslationContent(false);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 of the current type, so onRefreshSuccess
                // replaces rather than appends.
                page = 1;
                presenter.getList(page, type);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Schedules the footer to close after 3000 ms, so it does not stay open when no
                // success callback arrives.
                refresh.finishLoadmore(3000);
                // Asks for the next page; page is raised only in onLoadSuccess, so a failed or
                // empty load-more asks for the same page again.
                presenter.getList(page + 1, type);
            }
        });

        // The location service is shared through the App object, so this fragment registers its
        // own listener rather than creating a client.
        locationService = ((App) getActivity().getApplication()).locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    /**
     * Marks one tab as selected on both tab-bar copies: black text and a visible underline for the
     * chosen tab, the item_up colour and a hidden underline for the other.
     */
    private void setClickLeft(boolean isleft) {
        int black = ContextCompat.getColor(getActivity(), R.color.black);
        int red = ContextCompat.getColor(getActivity(), R.color.item_up);
        if (isleft) {
            left_tv.setTextColor(black);
            right_tv.setTextColor(red);
            left_view.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the underline's space, so the tab bar does not
            // shift between states.
            right_view.setVisibility(View.INVISIBLE);
            home_left_tv.setTextColor(black);
            home_right_tv.setTextColor(red);
            home_left_view.setVisibility(View.VISIBLE);
            home_right_view.setVisibility(View.INVISIBLE);
        } else {
            left_tv.setTextColor(red);
            right_tv.setTextColor(black);
            right_view.setVisibility(View.VISIBLE);
            left_view.setVisibility(View.INVISIBLE);
            home_left_tv.setTextColor(red);
            home_right_tv.setTextColor(black);
            home_right_view.setVisibility(View.VISIBLE);
            home_left_view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Takes the first usable fix, stores it and stops the service, so later updates are not
     * processed until onStart restarts locating.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result or a server-error type is ignored, which leaves the service running so
            // it can try again.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                LogUtil.e(location.getCity() + "--" + location.getAddress());
                // Coordinates are stored as decimal strings built by concatenation with "".
                User.keepLocation(getActivity(), location.getLatitude() + "", location.getLongitude() + "");
                // With no city the label gets the failure text that onStart looks for to retry.
                tv_location.setText(location.getCity() == null ? "定位失败" : location.getCity());
                locationService.stop();
            }
        }
    };
    LinearLayout[] llts;
    /**
     * Five header entry ids; their order matches the home_llt1 to home_llt5 cases in onClick.
     */
    int[] lltids = {R.id.home_llt1, R.id.home_llt2, R.id.home_llt3, R.id.home_llt4, R.id.home_llt5};

    @Override
    public void onStop() {
        // Detaches the listener and stops locating while hidden; onStart re-registers only when
        // the label still shows the failure text.
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }

    @Override
    protected void initData() {
        // Triggers the refresh listener, which performs the first page-1 load.
        refresh.autoRefresh();
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Returns a 0/1 flag, not a pixel offset: 1 once the header has scrolled past 485 dp or a
     * later row is first visible. For example, at density 2 the threshold is 970 px, so a first
     * child with top -600 gives 0 and one with top -1000 gives 1.
     */
    public int getScrollY() {
        // With no rows laid out yet, child 0 is null and the flag is 0.
        View c = lv.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = lv.getFirstVisiblePosition();
        int top = Math.abs(c.getTop());
        int totalHeight = DensityUtils.dp2px(getActivity(), 485);
        if (firstVisiblePosition > 0 || top >= totalHeight) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_msg:
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                break;
            case R.id.main_llt_left:
            case R.id.main_llt_homeleft:
                // Tapping the tab already shown does nothing; otherwise page resets to 1, the new
                // type is loaded and both tab bars are restyled.
                if (type.equals("9"))
                    return;
                page = 1;
                type = "9";
                presenter.getList(page, type);
                setClickLeft(true);
                break;
            case R.id.main_llt_right:
            case R.id.main_llt_homeright:
                if (type.equals("2"))
                    return;
                page = 1;
                type = "2";
                presenter.getList(page, type);
                setClickLeft(false);
                break;
            case R.id.search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.home_llt1:
                startActivity(new Intent(getActivity(), WorkAreaActivity.class));
                break;
            case R.id.home_llt2:
                startActivity(new Intent(getActivity(), IdleAreaActivity.class));
                break;
            case R.id.home_llt3:
                startActivity(new Intent(getActivity(), AuctionAreaActivity.class));
                break;
            case R.id.home_llt4:
                // This entry sends the "com.click.item3" broadcast instead of starting an
                // activity.
                getActivity().sendBroadcast(new Intent("com.click.item3"));
                break;
            case R.id.home_llt5:
                startActivity(new Intent(getActivity(), CoverAreaActivity.class));
                break;
        }
    }


    @Override
    public void onRefreshSuccess(HomeListInfo data) {
        // The null and isRefreshing checks let this also follow a tab switch, which loads without
        // the refresh spinner.
        if (refresh != null && refresh.isRefreshing())
            refresh.finishRefresh();
        // Every refresh rebuilds the centre ad, the slideshow, the auction strip and the list from
        // the same response.
        HomeListInfo.DataBean.HeaderBean.AdsBean ads = data.getData().getHeader().getAds();
        // The ad's logo path is appended to a fixed image host prefix.
        Xutils.getInstance().bindCommonImage(home_center_iv, "http://images.shop.example/" + ads.getAd_logo(), ImageView.ScaleType.CENTER_CROP, true);
        home_center_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ad_description = ads.getAd_description();
                String ad_status = ads.getAd_status();
                String item_id = ads.getItem_id();
                String ad_link = ads.getAd_link();
                String ad_id = ads.getAd_id();
                // Passes the ad's status, item id, description and link to Tool.ToIntent, then
                // reports the ad id through presenter.statistical.
                Tool.ToIntent(ad_status, getActivity(), item_id, ad_description, ad_link);
                presenter.statistical(ad_id);
            }
        });
        final List<HomeListInfo.DataBean.HeaderBean.SlidesBean> picList = data.getData().getHeader().getSlides();
        // pic is built in picList's order, so a slide's click position indexes straight back into
        // picList.
        List<String> pic = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            pic.add(picList.get(i).getAd_logo());
        }
        rollview.setHintView(new ColorPointHintView(getActivity(), Color.YELLOW, Color.WHITE));
        // Slides advance every 3000 ms; onPause and onResume stop and restart this playback.
        rollview.setPlayDelay(3000);
        rollview.setAdapter(new RollPagerAdapter(getActivity(), pic));
        rollview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Uses the same lookup as the centre ad, taking the fields from the clicked slide.
                HomeListInfo.DataBean.HeaderBean.SlidesBean bean = picList.get(position);
                String ad_description = bean.getAd_description();
                String ad_status = bean.getAd_status();
                String item_id = bean.getItem_id();
                String ad_link = bean.getAd_link();
                String ad_id = bean.getAd_id();
                Tool.ToIntent(ad_status, getActivity(), item_id, ad_description, ad_link);
                presenter.statistical(ad_id);
            }
        });

        viewpager.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        final List<HomeListInfo.DataBean.PaimaiBean> paimai = data.getData().getPaimai();
        // The strip adapter gets the screen width from Tool.getPixWidth and opens the auction list
        // with the item's title and type.
        HomevpAdapter vpadapter = new HomevpAdapter(paimai, Tool.getPixWidth(getActivity()));
        vpadapter.setOnItemClickListener(new HomevpAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String title, String itemType) {
                Intent intent = new Intent(getActivity(), AuctionListActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("type", itemType);
                startActivity(intent);
            }
        });
        viewpager.setAdapter(vpadapter);
        HomeListInfo.DataBean.BodyBean body = data.getData().getBody();
        // setData replaces the rows, matching page having been reset to 1 before the request.
        adapter.setData(body);

    }

    @Override
    public void onLoadSuccess(HomeListInfo data) {
        // page advances only here, after a load-more's data has arrived; for example, from page 2
        // the listener asked for 3, and 3 is now stored.
        page++;
        if (refresh != null && refresh.isLoading())
            refresh.finishLoadmore();
        adapter.addData(data.getData().getBody());
    }

    @Override
    public void Error(String msg) {
        // Only the refresh spinner is closed here; the message from the presenter is then shown as
        // a toast.
        if (refresh != null && refresh.isRefreshing())
            refresh.finishRefresh();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNodata() {
        // Closes the load-more footer and tells the user there is no more data, leaving page
        // unchanged.
        if (refresh != null && refresh.isLoading())
            refresh.finishLoadmore();
        Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void getMsg(HomeMsgInfo info) {
        // Shows the new-message value from the message request in the top bar.
        tv.setText(info.getData().getNew_msg());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses slideshow playback while the fragment is not in the foreground.
        rollview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        rollview.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts locating only when the last attempt left the failure text in the label; after a
        // successful fix the stored city is kept.
        if (tv_location.getText().toString().equals("定位失败")) {
            locationService.registerListener(mListener);
            locationService.start();
            LogUtil.e("-失败继续定位-");
        }
        // The unread-message request is sent only when a stored token is non-empty, that is, when
        // the user is signed in.
        if (!TextUtils.isEmpty(User.getTokenIsNull(getActivity()))) {
            presenter.getMsg(User.getTokenIsNull(getActivity()), getActivity());
        }
    }

}
