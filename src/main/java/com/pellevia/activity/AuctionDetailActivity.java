/*
 * Shows one auction item, chosen by the intent extra "id": store header, start price, description,
 * a countdown to the end time, images, the bid list and Q&A messages. A refresh calls
 * presenter.getGoods, and getSuccess fills every section and keeps the result in infos for the bid
 * popup. Collect state lives in isCollect and changes only in the collect and cancel success
 * callbacks. The first load starts from onStart through the isfirst flag. Both the countdown
 * ending and a successful bid trigger another refresh, so the screen shows the current price and
 * status.
 */
package com.pellevia.activity;

import android.graphics.Color;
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

import cn.iwgang.countdownview.CountdownView;

import com.pellevia.R;
import com.pellevia.adapter.GoodsBottomAdapter;
import com.pellevia.adapter.ImageAdapter;
import com.pellevia.application.User;
import com.pellevia.bean.AuctionDetailInfo;
import com.pellevia.bean.LeaveMessageInfo;
import com.pellevia.bean.SendPriceAdapter;
import com.pellevia.bean.UserInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.AuctionDetailModel;
import com.pellevia.presenter.AuctionDetailPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;
import com.pellevia.view.AuctionDetailView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuctionDetailActivity extends BaseMvpActivity<AuctionDetailPresenter, AuctionDetailView> implements AuctionDetailView {


    @Override
    public Loader<AuctionDetailPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<AuctionDetailPresenter>() {
            @Override
            public AuctionDetailPresenter create() {
                return new AuctionDetailPresenter(new AuctionDetailModel());
            }
        });
    }

    @ViewInject(R.id.collect_llt)
    LinearLayout collect_llt;
    @ViewInject(R.id.make_tv)
    TextView make_tv;
    @ViewInject(R.id.keybord_llt)
    LinearLayout keybord_llt;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @ViewInject(R.id.goods_bottom_recycleview)
    RecyclerView goods_bottom_recycleview;
    @ViewInject(R.id.collect_iv)
    ImageView collect_iv;
    @ViewInject(R.id.collect_tv)
    TextView collect_tv;
    @ViewInject(R.id.send)
    TextView send;
    @ViewInject(R.id.et)
    EditText et;
    @ViewInject(R.id.img_recycleview)
    ListView img_recycleview;
    @ViewInject(R.id.send_price)
    ListView send_price;
    @ViewInject(R.id.countdown)
    CountdownView countdown;
    @ViewInject(R.id.leave_llt)
    LinearLayout leave_llt;
    @ViewInject(R.id.layout1)
    LinearLayout layout1;
    @ViewInject(R.id.layout2)
    LinearLayout layout2;
    @ViewInject(R.id.header)
    ImageView header;
    @ViewInject(R.id.name)
    TextView name;
    @ViewInject(R.id.sendtime)
    TextView sendtime;
    @ViewInject(R.id.content)
    TextView content;
    @ViewInject(R.id.member_name)
    TextView member_name;
    @ViewInject(R.id.prince)
    TextView prince;

    private GoodsBottomAdapter adapter;
    /**
     * Page number sent with getGoods; a refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Lets onStart start the automatic load only once, so coming back from another screen does not
     * reload the details.
     */
    private boolean isfirst = true;

    @Override
    protected void onStart() {
        super.onStart();
        if (isfirst) {
            isfirst = false;
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "宝贝详情", true, null);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        // Load-more is switched off, so the onLoadmore listener below runs only if it is enabled
        // again.
        smartRefresh.setEnableLoadmore(false);
        goods_bottom_recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsBottomAdapter(null);
        goods_bottom_recycleview.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                presenter.getGoods(getIntent().getStringExtra("id"), getToken(), page);
            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                presenter.getGoods(getIntent().getStringExtra("id"), getToken(), page);
            }
        });
        // When the timer reaches zero, the bid button is disabled and the details reload;
        // getSuccess then takes the ended branch and shows the winner.
        countdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                make_tv.setText("已结束");
                make_tv.setEnabled(false);
                smartRefresh.autoRefresh();
            }
        });
    }


    /**
     * Decides whether a tap on collect_llt cancels or collects.
     */
    private boolean isCollect = false;
    /**
     * Latest details, kept for the bid popup; null until the first getSuccess, so make_tv does
     * nothing before then.
     */
    AuctionDetailInfo infos = null;

    @Override
    public void getSuccess(AuctionDetailInfo info) {
        infos = info;
        smartRefresh.finishRefresh();
        Xutils.getInstance().bindCommonImage(header, "http://app.example/" + info.getData().getPaimai().getStore_logo(), ImageView.ScaleType.CENTER_CROP, true);
        name.setText(info.getData().getPaimai().getStore_name());
        sendtime.setText(info.getData().getPaimai().getAdd_time());
        prince.setText(info.getData().getPaimai().getStart_price());
        content.setText(info.getData().getPaimai().getAct_desc());
        // Both times are in seconds. For example, nowtime 1000 and end_time "1600" give total 600,
        // and the countdown runs for 600000 ms.
        int time = info.getData().getPaimai().getNowtime();
        int endtime = Integer.valueOf(info.getData().getPaimai().getEnd_time());
        int total = endtime - time;//单位秒
        if (total > 0) {
            countdown.setVisibility(View.VISIBLE);
            countdown.start(total * 1000L);//定义是需要毫秒值
            member_name.setVisibility(View.GONE);
        } else {
            countdown.setVisibility(View.GONE);
            member_name.setVisibility(View.VISIBLE);
            // A null member name shows the no-winner label.
            member_name.setText(info.getData().getPaimai().getMember_name() == null ? "胜出者：无" : "胜出者：" + info.getData().getPaimai().getMember_name());
            make_tv.setText("已结束");
            make_tv.setEnabled(false);
            make_tv.setBackgroundColor(Color.parseColor("#000000"));
            make_tv.setTextColor(Color.parseColor("#ffffff"));
        }

        isCollect = info.getData().getPaimai().isIs_collected();
        collect_iv.setImageResource(isCollect ? R.mipmap.iscollect_yes : R.mipmap.iscollect_no);
        collect_tv.setText(isCollect ? "已收藏" : "收藏");
        // Image URLs are copied out, and the ListView gets a new ImageAdapter on each load.
        List<AuctionDetailInfo.DataBean.PaimaiBean.ImagesBean> imgs = info.getData().getPaimai().get_images();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            list.add(imgs.get(i).getImage_url());
        }
        img_recycleview.setAdapter(new ImageAdapter(list));
        List<AuctionDetailInfo.DataBean.JoinListBean> prices = info.getData().getJoin_list();
        SendPriceAdapter sendPriceAdapter = new SendPriceAdapter(prices);
        send_price.setAdapter(sendPriceAdapter);
        // Q&A entries are mapped to LeaveMessageInfo and replace the previous messages through
        // setData.
        List<AuctionDetailInfo.DataBean.QaInfoBean> qans = info.getData().getQa_info();
        List<LeaveMessageInfo> leaveMessageInfos = new ArrayList<>();
        for (int i = 0; i < qans.size(); i++) {
            LeaveMessageInfo leaveMessageInfo = new LeaveMessageInfo();
            AuctionDetailInfo.DataBean.QaInfoBean bean = qans.get(i);
            leaveMessageInfo.setName(bean.getNickname());
            leaveMessageInfo.setContent(bean.getQuestion_content());
            leaveMessageInfo.setHeader(bean.getPortrait());
            leaveMessageInfo.setTime(bean.getTime_post());
            leaveMessageInfos.add(leaveMessageInfo);
        }
        adapter.setData(leaveMessageInfos);
    }

    @Override
    public void loadSuccess(AuctionDetailInfo info) {
        smartRefresh.finishLoadmore();
    }

    @Override
    public void loadNoData() {
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String msg) {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelSuccess() {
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
    public void sendMsgSuccess(String msg, String content) {
        // The posted message is appended locally with the logged-in user's nickname and portrait
        // and the time "今天", without reloading the details.
        et.setText("");
        UserInfo.DataBean dataBean = User.getUser(this).getData();
        LeaveMessageInfo leaveMessageInfo = new LeaveMessageInfo();
        leaveMessageInfo.setName(dataBean.getNickname());
        leaveMessageInfo.setHeader(dataBean.getPortrait());
        leaveMessageInfo.setContent(content);
        leaveMessageInfo.setTime("今天");
        adapter.addData(leaveMessageInfo);
    }

    @Override
    public void sendPrice(String s) {
        // Forwards the bid amount s, with the token and the item id from the intent, to the
        // presenter.
        presenter.sendPrice(getToken(), getIntent().getStringExtra("id"), s);
    }

    @Override
    public void sendPriceSuccess(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
        //刷新价格
        smartRefresh.autoRefresh();
    }

    @Override
    public void getError() {
        // Ends only the refresh indicator.
        smartRefresh.finishRefresh();
        Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
    }

    /**
     * collect_llt picks cancel or collect from isCollect. leave_llt swaps layout1 for the message
     * layout2, and keybord_llt swaps back and hides the keyboard.
     */
    @Event({R.id.collect_llt, R.id.make_tv, R.id.keybord_llt, R.id.send, R.id.leave_llt})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.collect_llt:
                if (isCollect) {
                    presenter.cancelCollect(getToken(), getIntent().getStringExtra("id"));
                } else {
                    presenter.collect(getToken(), getIntent().getStringExtra("id"));
                }
                break;
            case R.id.make_tv:

                // Bidding needs a non-empty token; without one a login prompt is shown and nothing
                // else happens.
                if(TextUtils.isEmpty(getToken())){Toast.makeText(this, "请登录后操作", Toast.LENGTH_SHORT).show();return;}

                if (infos == null) return;
                presenter.showSendPrice(this, view, infos);
                break;
            case R.id.keybord_llt:
                layout2.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
                Tool.hideKeybord(this, view);
                break;
            case R.id.send:
                // The input is trimmed first, so text made only of spaces counts as empty and is
                // rejected with a prompt.
                String content = et.getText().toString().trim();
                if (content.length() == 0) {
                    Toast.makeText(this, "请输入留言内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.qa(getToken(), getIntent().getStringExtra("id"), content);
                Tool.hideKeybord(this, view);
                break;
            case R.id.leave_llt:
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.auction_detail_layout;
    }
}
