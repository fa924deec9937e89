/*
 * Shows the auction area: a list filtered by one of two tabs, under a header that holds a banner
 * carousel, the first notice line and three shortcut entries. The loader builds an
 * AuctionAreaPresenter on an AuctionAreaModel. Refresh and load-more both call presenter.getList
 * with the shared page and type fields. Results come back through getList (first page),
 * getListLoad (next page), the two no-data callbacks or getError, and each of these ends the
 * matching SmartRefresh indicator.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.pellevia.adapter.AuctionAreaAdapter;
import com.pellevia.adapter.RollPagerAdapter;
import com.pellevia.bean.AuctionInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.AuctionAreaModel;
import com.pellevia.presenter.AuctionAreaPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.Tool;
import com.pellevia.view.AuctionAreaView;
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

public class AuctionAreaActivity extends BaseMvpActivity<AuctionAreaPresenter, AuctionAreaView> implements AuctionAreaView {


    /**
     * Tab filter sent with every list request: "0" for the left tab, "3" for the right; set only
     * in onClick before a refresh.
     */
    String type;
    private AuctionAreaAdapter adapter;
    /**
     * Last page loaded. Refresh resets it to 1 and only a successful load-more raises it.
     */
    int page;

    @Override
    public Loader<AuctionAreaPresenter> onCreateLoader(int id, Bundle args) {
        // The factory gives each new presenter its own fresh AuctionAreaModel.
        return new PresenterLoder<>(this, new PresenterFactory<AuctionAreaPresenter>() {
            @Override
            public AuctionAreaPresenter create() {
                return new AuctionAreaPresenter(new AuctionAreaModel());
            }
        });
    }

    @ViewInject(R.id.llt_left_tv)
    TextView llt_left_tv;
    @ViewInject(R.id.llt_right_tv)
    TextView llt_right_tv;
    @ViewInject(R.id.llt_left_view)
    View llt_left_view;
    @ViewInject(R.id.llt_right_view)
    View llt_right_view;
    @ViewInject(R.id.llt_left)
    LinearLayout llt_left;
    @ViewInject(R.id.llt_right)
    LinearLayout llt_right;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @ViewInject(R.id.lv)
    ListView lv;
    @ViewInject(R.id.rollpagerview)
    RollPagerView rollpagerview;
    @ViewInject(R.id.paimai_msg)
    TextView paimai_msg;
    @ViewInject(R.id.paimai_item1)
    LinearLayout paimai_item1;
    @ViewInject(R.id.paimai_item2)
    LinearLayout paimai_item2;
    @ViewInject(R.id.paimai_item3)
    LinearLayout paimai_item3;

    @Override
    public void init() {
        super.init();
        // A search icon goes into the title bar's right slot; tapping it opens
        // AuctionSearchActivity.
        View rightView = View.inflate(this, R.layout.right_iv_layout, null);
        ImageView right_iv = (ImageView) rightView.findViewById(R.id.right_iv);
        right_iv.setImageResource(R.mipmap.search);
        initTitle(false, 0, "拍卖区", false, rightView);
        getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AuctionAreaActivity.this, AuctionSearchActivity.class));
            }
        });
        // The header is inflated with no parent because the ListView attaches it below through
        // addHeaderView.
        View view = LayoutInflater.from(this).inflate(R.layout.paimai_header_layout, null);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        // Fills the @ViewInject fields and binds the @Event clicks that belong to the header view,
        // so it must run before the header fields are used.
        x.view().inject(this, view);
        //点击左 侧的选项，可以监听
        llt_left.performClick();
        lv.addHeaderView(view);
        // Starts with no data; rows arrive only through setData and addData.
        adapter = new AuctionAreaAdapter(null);
        adapter.setOnItemClickListener(new AuctionAreaAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id) {
                Intent intent = new Intent(AuctionAreaActivity.this, AuctionDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        lv.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull or autoRefresh restarts paging, so getList always asks for page 1 with
                // the current tab's type.
                page = 1;
                presenter.getList(page, type);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one loaded. page advances only in getListLoad,
                // so a failed or empty load-more asks for the same page again.
                presenter.getList(page + 1, type);
            }
        });
    }

    /**
     * Article id of the first notice from the last list that had articles; null until then, and
     * passed to WebviewActivity when the notice is tapped.
     */
    String id;

    /**
     * Marks the chosen tab with black text and a visible underline, and the other with
     * hint-coloured text and an INVISIBLE underline, which keeps its layout space.
     */
    private void setColor(boolean left) {
        int color = ContextCompat.getColor(this, R.color.black);
        int unColor = ContextCompat.getColor(this, R.color.font_hint);
        if (left) {
            llt_left_tv.setTextColor(color);
            llt_right_tv.setTextColor(unColor);
            llt_left_view.setVisibility(View.VISIBLE);
            llt_right_view.setVisibility(View.INVISIBLE);
        } else {
            llt_left_tv.setTextColor(unColor);
            llt_right_tv.setTextColor(color);
            llt_left_view.setVisibility(View.INVISIBLE);
            llt_right_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switching tabs sets type and then calls autoRefresh, which reaches onRefresh and so requests
     * page 1 of the new type. The first two items open AuctionListActivity with types "1" and "2",
     * and the notice line opens a web view for the stored id.
     */
    @Event({R.id.llt_left, R.id.llt_right, R.id.paimai_item1, R.id.paimai_item2, R.id.paimai_item3, R.id.paimai_msg})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.llt_left:
                setColor(true);
                type = "0";
                smartRefresh.autoRefresh();
                break;
            case R.id.llt_right:
                setColor(false);
                type = "3";
                smartRefresh.autoRefresh();
                break;
            case R.id.paimai_item1:
                Intent intent1 = new Intent(this, AuctionListActivity.class);
                intent1.putExtra("title", "1元起拍");
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.paimai_item2:
                Intent intent2 = new Intent(this, AuctionListActivity.class);
                intent2.putExtra("title", "最后30分钟");
                intent2.putExtra("type", "2");
                startActivity(intent2);
                break;
            case R.id.paimai_item3:
                startActivity(new Intent(this, AuctionTypeActivity.class));
                break;
            case R.id.paimai_msg:
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("title", "公告详情");
                startActivity(intent);
                break;
        }
    }


    /**
     * Replaces the rows and rebuilds the banner on every first-page result. For example, 3 slides
     * give 3 logo URLs; tapping position 1 routes through Tool.ToIntent with slide 1's status,
     * item id, description and link, then reports that slide's ad_id.
     */
    @Override
    public void getList(AuctionInfo info) {
        smartRefresh.finishRefresh();
        adapter.setData(info);
        List<AuctionInfo.DataBean.SlidesBean> list = info.getData().getSlides();
        List<String> picList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            picList.add(list.get(i).getAd_logo());
        }
        // Yellow and white dot indicator, with 3000 ms between automatic slides.
        rollpagerview.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));
        rollpagerview.setPlayDelay(3000);
        rollpagerview.setAdapter(new RollPagerAdapter(this, picList));
        rollpagerview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AuctionInfo.DataBean.SlidesBean bean = list.get(position);
                String ad_description = bean.getAd_description();
                String ad_status = bean.getAd_status();
                String item_id = bean.getItem_id();
                String ad_link = bean.getAd_link();
                String ad_id = bean.getAd_id();
                Tool.ToIntent(ad_status, AuctionAreaActivity.this, item_id, ad_description, ad_link);
                //哪个banner被点击
                presenter.statistical(ad_id);
            }
        });
        List<AuctionInfo.DataBean.ArticleBean> list2 = info.getData().getArticle();
        // With no articles the method returns early, so the previous notice text and id stay as
        // they were.
        if (list2.size() == 0) return;
        paimai_msg.setText("●　" + list2.get(0).getTitle());
        id = list2.get(0).getArticle_id();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel's auto-play while the screen is not in front; onResume restarts it.
        rollpagerview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        rollpagerview.resume();
    }


    @Override
    public void getListLoad(AuctionInfo info) {
        // Example: after a refresh page is 1, so load-more asks for 2; success makes page 2 and
        // the next load-more asks for 3.
        page++;
        smartRefresh.finishLoadmore();
        adapter.addData(info);
    }

    @Override
    public void getListNodata() {
        // An empty first page clears the list, so no rows of the other tab stay under this one.
        smartRefresh.finishRefresh();
        Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
        adapter.setData(null);
    }

    @Override
    public void getListLoadNodata() {
        // Leaves the rows and the page as they are and only ends the load-more indicator.
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getError(String s) {
        // Ends both indicators, since the failed request may have been either a refresh or a
        // load-more.
        Toast.makeText(this, "" + s, Toast.LENGTH_SHORT).show();
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.auction_area_layout;
    }
}
