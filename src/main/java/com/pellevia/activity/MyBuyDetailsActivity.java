/*
 * Shows one purchased order and, for shipped orders, an action button. init reads the tab type
 * passed by the list screen, and onStart asks the presenter once for the order by id. getSuccess
 * then fills the status, goods and delivery views from the reply. Tapping submit sends the token
 * and id to the presenter, and on success the screen shows a toast and goes back.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.bean.OrderDetailInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MyBuyDetailsModel;
import com.pellevia.presenter.MyBuyDetailsPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.Xutils;
import com.pellevia.view.MyBuyDetailsView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我买到的详情
 */
public class MyBuyDetailsActivity extends BaseMvpActivity<MyBuyDetailsPresenter, MyBuyDetailsView> implements MyBuyDetailsView {
    @ViewInject(R.id.status)
    TextView status;
    @ViewInject(R.id.time)
    TextView time;
    @ViewInject(R.id.number)
    TextView number;
    @ViewInject(R.id.header)
    ImageView header;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.price)
    TextView price;
    @ViewInject(R.id.name_phone)
    TextView name_phone;
    @ViewInject(R.id.address)
    TextView address;
    @ViewInject(R.id.llt_submit)
    LinearLayout llt_submit;
    @ViewInject(R.id.order_msg)
    TextView order_msg;
    @ViewInject(R.id.submit)
    TextView submit;
    private boolean isShow = false;//按钮是否显示
    /**
     * Set to false after the first onStart, so the request is made once per instance rather than
     * on every return to the screen.
     */
    private boolean isfirt=true;
    @Override
    public Loader<MyBuyDetailsPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<MyBuyDetailsPresenter>(this, new PresenterFactory<MyBuyDetailsPresenter>() {
            @Override
            public MyBuyDetailsPresenter create() {
                return new MyBuyDetailsPresenter(new MyBuyDetailsModel());
            }
        });
    }

    @Override
    public void init() {
        initTitle(false, 0, "订单详情", true, null);
        // Only orders opened from the "shipped" tab of the list screen get the submit row and
        // order message.
        isShow = getIntent().getStringExtra("type").equals("shipped");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isfirt){
            isfirt=false;
            // The arguments here are id then token, while submit below takes token then id.
            presenter.getMsg(getIntent().getStringExtra("id"),getToken());
        }
    }

    @Override
    public void getSuccess(OrderDetailInfo msg) {
        // The reply is read as three parts: order info, goods and delivery address.
        OrderDetailInfo.DataBean.OrderInfoBean order_info = msg.getData().getOrder_info();
        time.setText(order_info.getPay_time());
        status.setText(order_info.getStatus_str());

        number.setText(order_info.getOrder_sn());

        OrderDetailInfo.DataBean.OrderGoodsBean order_goods = msg.getData().getOrder_goods();
        // The image path from the reply is joined to a fixed host prefix and cropped to fill the
        // view.
        Xutils.getInstance().bindCommonImage(header, "http://app.example/" + order_goods.getGoods_image()
                , ImageView.ScaleType.CENTER_CROP, true);
        title.setText(order_goods.getGoods_name());
        price.setText("￥" + order_goods.getPrice());

        OrderDetailInfo.DataBean.OrderExtmBean order_extm = msg.getData().getOrder_extm();
        // Name and phone are separated by a full-width space.
        name_phone.setText(order_extm.getConsignee() + "　" + order_extm.getPhone_mob());
        address.setText("" + order_extm.getRegion_name() + order_extm.getAddress());

        // GONE rather than INVISIBLE, so for other statuses these rows take no space.
        llt_submit.setVisibility(isShow?View.VISIBLE:View.GONE);
        order_msg.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    @Override
    public void sumitSuccess(String message) {
        Toast.makeText(MyBuyDetailsActivity.this, "" + message, Toast.LENGTH_SHORT).show();
        // Going back returns to the purchases list, whose onStart reloads the current tab so the
        // list reflects the submitted change.
        onBackPressed();
    }

    @Event(R.id.submit)
    private void onClick(View view) {
        presenter.submit(getToken(),getIntent().getStringExtra("id"));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.mybuydetail_layout;
    }
}
