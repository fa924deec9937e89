/*
 * Goods detail screen: it shows the store header, price, description, images, collect state and a
 * paged list of comments. From here the user can collect or uncollect, post a comment, or go on to
 * order. The first onStart triggers a SmartRefreshLayout auto refresh, which asks the presenter
 * for page 1; getSuccess then rebuilds every view. Load-more asks for page + 1 and gets
 * loadSuccess, which appends comments only, or loadNoData. Every request takes the item id from
 * the launching intent's "id" extra. tempinfo, specid and isCollect keep the latest detail reply
 * for the click handlers.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.GoodsBottomAdapter;
import com.pellevia.adapter.ImageAdapter;
import com.pellevia.application.User;
import com.pellevia.bean.GoodsDetailInfo;
import com.pellevia.bean.LeaveMessageInfo;
import com.pellevia.bean.UserInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.GoodsDetailModel;
import com.pellevia.presenter.GoodsDetailPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;
import com.pellevia.view.GoodsDetailView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class GoodsDetailActivity extends BaseMvpActivity<GoodsDetailPresenter, GoodsDetailView> implements GoodsDetailView {
    /**
     * Number of the comment page last loaded. A refresh resets it to 1 and each load-more that
     * succeeds adds one.
     */
    private int page = 1;
    /**
     * Spec id of the loaded goods, passed on to ConfirmOrderActivity; null until getSuccess runs.
     */
    private String specid;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @ViewInject(R.id.header)
    ImageView header;
    @ViewInject(R.id.name)
    TextView name;
    @ViewInject(R.id.sendtime)
    TextView sendtime;
    @ViewInject(R.id.prince)
    TextView prince;
    @ViewInject(R.id.content)
    TextView content;
    @ViewInject(R.id.img_recycleview)
    ListView img_recycleview;
    @ViewInject(R.id.goods_bottom_recycleview)
    RecyclerView goods_bottom_recycleview;
    private GoodsBottomAdapter adapter;
    @ViewInject(R.id.make_tv)
    TextView make_tv;
    @ViewInject(R.id.collect_tv)
    TextView collect_tv;
    @ViewInject(R.id.collect_llt)
    LinearLayout collect_llt;
    @ViewInject(R.id.collect_iv)
    ImageView collect_iv;

    @ViewInject(R.id.layout1)
    LinearLayout layout1;
    @ViewInject(R.id.keybord_llt)
    LinearLayout keybord_llt;
    @ViewInject(R.id.et)
    EditText et;
    @ViewInject(R.id.send)
    TextView send;
    @ViewInject(R.id.layout2)
    LinearLayout layout2;
    @ViewInject(R.id.leave_llt)
    LinearLayout leave_llt;
    /**
     * Latest detail reply. It stays null until the first getSuccess, and make_tv refuses to order
     * while it is null.
     */
    GoodsDetailInfo tempinfo;
    /**
     * Mirrors the server's collected flag and decides whether a collect tap collects or cancels.
     */
    private boolean isCollect = false;

    @Override
    public Loader<GoodsDetailPresenter> onCreateLoader(int i, Bundle bundle) {
        return new PresenterLoder<GoodsDetailPresenter>(this, new PresenterFactory<GoodsDetailPresenter>() {
            @Override
            public GoodsDetailPresenter create() {
                return new GoodsDetailPresenter(new GoodsDetailModel());
            }
        });
    }

    /**
     * Limits the auto refresh to the first onStart, so returning to the screen does not reload it.
     */
    private boolean isfirst = true;

    @Override
    protected void onStart() {
        super.onStart();
        if (isfirst) {
            isfirst = false;
            // autoRefresh fires the OnRefreshListener set in init, so that listener must already
            // be registered.
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "宝贝详情", true, null);

        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        // With translation off, the refresh header overlays the content instead of pushing it
        // down.
        smartRefresh.setEnableHeaderTranslationContent(false);

        goods_bottom_recycleview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data. getSuccess fills it with setData and later pages extend
        // it with addData.
        adapter = new GoodsBottomAdapter(null);
        goods_bottom_recycleview.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Paging resets before the request, so the next load-more asks for page 2.
                page = 1;
                presenter.getGoods(getIntent().getStringExtra("id"), getToken(), page);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the next page (2 after a refresh); loadSuccess counts it as loaded.
                presenter.getGoods(getIntent().getStringExtra("id"), getToken(), page + 1);
            }
        });
    }

    @Override
    public void getSuccess(GoodsDetailInfo info) {
        tempinfo = info;
        // getData(), getGoods() and getStore_data() are dereferenced without checks, so they must
        // be non-null in a successful reply.
        specid = info.getData().getGoods().getSpec_id();
        smartRefresh.finishRefresh();
        Xutils instance = Xutils.getInstance();
        GoodsDetailInfo.DataBean.StoreDataBean storedata = info.getData().getStore_data();
        // The logo is bound from a fixed image host plus the relative path the reply gives.
        instance.bindCommonImage(header, "http://images.example/" + storedata.getStore_logo(), ImageView.ScaleType.CENTER_CROP, true);

        name.setText(storedata.getStore_name());
        sendtime.setText(storedata.getAdd_time());
        // The price shown is the store-level price with a yen sign in front.
        prince.setText("￥" + storedata.getPrice());
        content.setText(info.getData().getGoods().getDescription());

        isCollect = info.getData().getGoods().isIs_collected();
        collect_iv.setImageResource(isCollect?R.mipmap.iscollect_yes:R.mipmap.iscollect_no);
        collect_tv.setText(isCollect?"已收藏":"收藏");

        // Image URLs are copied into plain strings, and a new ImageAdapter is set on each refresh.
        List<GoodsDetailInfo.DataBean.GoodsBean.ImagesBean> imglist = info.getData().getGoods().get_images();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < imglist.size(); i++) {
            paths.add(imglist.get(i).getImage_url());
        }
        ImageAdapter imageAdapter = new ImageAdapter(paths);
        img_recycleview.setAdapter(imageAdapter);

        // Each comment maps to a LeaveMessageInfo: nickname, question text, portrait and post
        // time. loadSuccess repeats the same mapping but passes the result to addData.
        List<GoodsDetailInfo.DataBean.CommentsBean> comments = info.getData().getComments();
        List<LeaveMessageInfo> messages = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            LeaveMessageInfo message = new LeaveMessageInfo();
            GoodsDetailInfo.DataBean.CommentsBean bean = comments.get(i);
            message.setName(bean.getNickname());
            message.setContent(bean.getQuestion_content());
            message.setHeader(bean.getPortrait());
            message.setTime(bean.getTime_post());
            messages.add(message);
        }
        adapter.setData(messages);
    }

    @Override
    public void loadSuccess(GoodsDetailInfo info) {
        // page grows only here, so after loadNoData or onError the next load-more asks for the
        // same page again.
        page++;
        smartRefresh.finishLoadmore();

        List<GoodsDetailInfo.DataBean.CommentsBean> comments = info.getData().getComments();
        List<LeaveMessageInfo> messages = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            LeaveMessageInfo message = new LeaveMessageInfo();
            GoodsDetailInfo.DataBean.CommentsBean bean = comments.get(i);
            message.setName(bean.getNickname());
            message.setContent(bean.getQuestion_content());
            message.setHeader(bean.getPortrait());
            message.setTime(bean.getTime_post());
            messages.add(message);
        }
        adapter.addData(messages);
    }

    @Override
    public void loadNoData() {
        // Only the load-more indicator stops; page stays where it was.
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String msg) {
        // Both indicators stop because the failed request may have been a refresh or a load-more.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelSuccess() {
        // State, icon and label change together, so the next collect tap takes the opposite
        // action.
        isCollect = false;
        collect_iv.setImageResource(R.mipmap.iscollect_no);
        collect_tv.setText("收藏");
    }

    @Override
    public void onCollectSuccess() {
        isCollect = true;
        collect_iv.setImageResource(R.mipmap.iscollect_yes);
        collect_tv.setText("已收藏");
    }

    @Override
    public void sendMsgSuccess(String msg, String comment) {
        // The new comment is added to the list locally, using the stored user's nickname and
        // portrait and the fixed label for today, instead of reloading. The input is cleared only
        // here, so a failed post keeps the text.
        et.setText("");
        UserInfo.DataBean userInfo=User.getUser(this).getData();
        LeaveMessageInfo info = new LeaveMessageInfo();
        info.setName(userInfo.getNickname());
        info.setHeader(userInfo.getPortrait());
        info.setContent(comment);
        info.setTime("今天");
        adapter.addData(info);
    }

    @Override
    public void getError() {
        smartRefresh.finishRefresh();
        Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
    }

    /**
     * layout1 and layout2 swap places: leave_llt shows the message input bar, and keybord_llt
     * brings back the normal bar and hides the keyboard.
     */
    @Event({R.id.collect_llt, R.id.leave_llt, R.id.keybord_llt, R.id.send, R.id.make_tv})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_llt:
                if (isCollect) {
                    presenter.cancelCollect(getToken(), getIntent().getStringExtra("id"));
                } else {
                    presenter.collect(getToken(), getIntent().getStringExtra("id"));
                }
                break;
            case R.id.leave_llt:
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                break;
            case R.id.keybord_llt:
                layout2.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
                Tool.hideKeybord(this, v);
                break;
            case R.id.send:
                String content = et.getText().toString().trim();
                if (content.length() == 0) {
                    Toast.makeText(this, "请输入留言内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                presenter.qa(getToken(), getIntent().getStringExtra("id"), content);
                Tool.hideKeybord(this, v);
                break;
            case R.id.make_tv:
                // Ordering needs a loaded detail and a non-empty token; the only extra passed on
                // is specid from getSuccess.
                if(tempinfo==null)
                    return;
                if(TextUtils.isEmpty(getToken())){
                    Toast.makeText(this, "请登录后操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, ConfirmOrderActivity.class);
                intent.putExtra("specid",specid);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.goods_detail_layout;
    }
}
