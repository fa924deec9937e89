/*
 * Confirms and pays for an order of one product spec, taken from the "specid" extra. The first
 * onStart asks the presenter for the order info. getMsg then shows the address, product and wallet
 * balance, and keeps addressBean and spec_info for later requests. The user may pick another
 * address through TakeoverAddressActivity (request 103) and choose a payment method. Tapping pay
 * commits the order, and getCommitOrderBean sends payment by payCode: balance and WeChat through
 * presenter.price, Alipay through getAliInfo and PayManager. PayManager reports the outcome
 * through the listener set in onStart.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.application.User;
import com.pellevia.bean.AddListInfo;
import com.pellevia.bean.AliInfoBean;
import com.pellevia.bean.CommitOrderBean;
import com.pellevia.bean.ConfirmMsgInfo;
import com.pellevia.bean.PayParamBean;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.ConfirmOrderModel;
import com.pellevia.pay.PayManager;
import com.pellevia.pay.PaySuccessListener;
import com.pellevia.presenter.ConfirmOrderPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.Xutils;
import com.pellevia.view.ConfirmOrderView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @desc 确认订单
 */
public class ConfirmOrderActivity extends BaseMvpActivity<ConfirmOrderPresenter, ConfirmOrderView> implements ConfirmOrderView {

    @ViewInject(R.id.name)
    TextView name;
    @ViewInject(R.id.phone)
    TextView phone;
    @ViewInject(R.id.address)
    TextView address;
    @ViewInject(R.id.img)
    ImageView img;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.nickname)
    TextView nickname;
    @ViewInject(R.id.prince)
    TextView prince;
    @ViewInject(R.id.llt_address)
    LinearLayout llt_address;
    @ViewInject(R.id.rem_prince)
    TextView rem_prince;
    @ViewInject(R.id.pay)
    TextView pay;
    @ViewInject(R.id.no_person_llt)
    LinearLayout no_person_llt;
    /**
     * isfirst limits the order-info request to the first onStart, so returning from the address
     * picker keeps any address chosen there.
     */
    private boolean isfirst = true;
    @ViewInject(R.id.pay_weixin)
    ImageView mWeixinIv;
    @ViewInject(R.id.pay_alipay)
    ImageView mAlipayIv;
    @ViewInject(R.id.pay_blance)
    ImageView mBlacneIv;
    /**
     * Only chosePayWay changes this value; getCommitOrderBean and getPayuBean read it to route the
     * payment.
     */
    private int payCode = 0;        // 0 balance, 1 WeChat, 2 Alipay

    @Override
    public Loader<ConfirmOrderPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<ConfirmOrderPresenter>() {
            @Override
            public ConfirmOrderPresenter create() {
                return new ConfirmOrderPresenter(new ConfirmOrderModel());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The PayManager instance is re-bound to this activity and given a fresh listener on every
        // onStart, so its results reach the started screen.
        payManager  = PayManager.getInstance();
        payManager.setActivity(this);
        payManager.setPaySuccessListener(new PaySuccessListener() {
            @Override
            public void payOk() {
                Toast.makeText(ConfirmOrderActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void payFail() {
                Toast.makeText(ConfirmOrderActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                // Failure and cancel both open MyBuyActivity before closing this screen; payOk
                // only closes it.
                Intent intent = new Intent(ConfirmOrderActivity.this,MyBuyActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void payCancel() {
                Toast.makeText(ConfirmOrderActivity.this,"支付取消",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ConfirmOrderActivity.this,MyBuyActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // tokenStr is read again on each start. Pay and payment routing send requests only when it
        // is non-empty, but the token they send comes from the stored login info.
        tokenStr = User.getTokenStr(this);
        if (isfirst) {
            isfirst = false;
            // Loads the order info for the "specid" extra, passing null as the second argument.
            presenter.getMsg(getIntent().getStringExtra("specid"), null, getToken());
        }
    }


    @Override
    public void init() {
        super.init();
        LogUtil.e(getIntent().getStringExtra("id") + "--");
        initTitle(false, 0, "确认订单", true, null);
    }

    private String tokenStr;
    private AddListInfo.DataBean.AddressBean addressBean;

    /**
     * xUtils binds clicks on these view ids to this method. The pay_*Reg rows choose the method,
     * while pay_weixin, pay_alipay and pay_blance are the icons that show which one is chosen.
     */
    @Event({R.id.llt_address, R.id.pay,R.id.no_person_llt,R.id.pay_weixinReg,R.id.pay_alipayReg,R.id.pay_blanceReg})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.llt_address:
            case R.id.no_person_llt:
                 Intent intent = new Intent(this, TakeoverAddressActivity.class);
                intent.putExtra("isselect", true);
                // Request code 103 is matched in onActivityResult; the isselect flag is passed to
                // the address screen.
                startActivityForResult(intent, 103);

                break;
            case R.id.pay_blanceReg:
                chosePayWay(0);
                break;
            case R.id.pay_weixinReg:
                chosePayWay(1);
                break;
            case R.id.pay_alipayReg:
                chosePayWay(2);
                break;
            case R.id.pay:
                // An address must exist before the order is sent, either the default from getMsg
                // or one picked through request 103.
                if (addressBean == null) {
                    Toast.makeText(this, "请选择地址并添加联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(tokenStr)) {
                    String token = User.getLoginInfo(this).getData().getToken();
                    // spec_info is set in getMsg, so this relies on the order info having arrived
                    // first.
                    presenter.commitOrder(addressBean.getAddr_id(),spec_info.getSpec_id(), token);
                }
                break;
        }
    }

    private void chosePayWay(int payWay) {
        // All three icons are reset first, so exactly one shows as selected afterwards. An unknown
        // payWay leaves them all cleared and payCode unchanged.
        clearState();
        switch (payWay){
            case 0:
                mBlacneIv.setImageResource(R.mipmap.select_down);
                payCode = 0;
                break;
            case 1:
                mWeixinIv.setImageResource(R.mipmap.select_down);
                payCode = 1;
                break;
            case 2:
                mAlipayIv.setImageResource(R.mipmap.select_down);
                payCode = 2;
                break;
        }
    }

    private void clearState() {
        mBlacneIv.setImageResource(R.mipmap.select_up);
        mAlipayIv.setImageResource(R.mipmap.select_up);
        mWeixinIv.setImageResource(R.mipmap.select_up);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 103 changes the address; backing out of the picker
        // keeps the previous one.
        if (resultCode == RESULT_OK) {
            if (requestCode == 103) {
                // The picked address is expected as a Serializable extra under "AddressBean".
                addressBean = (AddListInfo.DataBean.AddressBean) data.getSerializableExtra("AddressBean");
                llt_address.setVisibility(View.VISIBLE);
                no_person_llt.setVisibility(View.GONE);
                name.setText(addressBean.getConsignee());
                phone.setText(addressBean.getPhone_mob());
                address.setText(addressBean.getRegion_name() + "\n" + addressBean.getAddress());
            }
        }
    }

    private ConfirmMsgInfo.DataBean.SpecInfoBean spec_info;

    @Override
    public void getMsg(ConfirmMsgInfo info) {
        // A null default address shows the no-address row and leaves addressBean null, which
        // blocks pay until the user picks one.
        addressBean = info.getData().getDefault_address();
        LogUtil.e("-addres--" + addressBean);
        if (addressBean == null) {
            no_person_llt.setVisibility(View.VISIBLE);
            llt_address.setVisibility(View.GONE);
        } else {
            llt_address.setVisibility(View.VISIBLE);
            no_person_llt.setVisibility(View.GONE);
            name.setText(addressBean.getConsignee());
            phone.setText(addressBean.getPhone_mob());
            address.setText(addressBean.getRegion_name() + "\n" + addressBean.getAddress());
        }
        spec_info = info.getData().getSpec_info();
        nickname.setText(spec_info.getStore_name());
        title.setText(spec_info.getGoods_name());
        prince.setText("￥" + spec_info.getPrice());
        // The image path from spec_info is appended to the server's base address and loaded scaled
        // with FIT_XY.
        Xutils.getInstance().bindCommonImage(img, "http://app-server.example/" + spec_info.getDefault_image(), ImageView.ScaleType.FIT_XY, true);
        // The wallet balance is shown in the label of the balance option.
        rem_prince.setText("钱包余额支付(" + info.getData().getMoney() + ")");
    }

    private PayManager payManager;

    @Override
    public void getAliInfo(AliInfoBean bean) {
        // Hands the signed data from the Alipay request to PayManager, which starts that payment.
        payManager.alipay(bean.getData().getResignData());
    }

    @Override
    public void getCommitOrderBean(CommitOrderBean bean) {
        // The order id from the commit response is sent with balance (payCode 0) and WeChat
        // (payCode 1) payments. For Alipay (payCode 2), getAliInfo sends the spec price instead.
        String orderInfo = bean.getData().getOrder_info().getOrder_id();
        if(payCode == 0){
            if (!TextUtils.isEmpty(tokenStr)) {
                String token = User.getLoginInfo(this).getData().getToken();
                presenter.price( orderInfo, token,"balance");
            }
        }else if(payCode == 1){
            if (!TextUtils.isEmpty(tokenStr)) {
                String token = User.getLoginInfo(this).getData().getToken();
                presenter.price( orderInfo, token,"wxpay");
            }
        }else if(payCode == 2){
            if (!TextUtils.isEmpty(tokenStr)) {
                String token = User.getLoginInfo(this).getData().getToken();
                presenter.getAliInfo(token,"alipay",spec_info.getPrice());
            }
        }
    }

    @Override
    public void getPayuBean(PayParamBean bean) {
       // Only payCode 1 uses these parameters, to start a WeChat payment; with any other payCode
       // this callback does nothing.
       if(payCode == 1){
           payManager.weixinPay(bean);
       }
    }

    @Override
    public void showOk(String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        // payManager is first set in onStart, so the null check covers a destroy that comes before
        // any start; it is released before the superclass teardown.
        if(payManager!=null){
            payManager.finish();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.confirm_order_layout;
    }
}
