/*
 * Lets the user enter an amount, choose WeChat Pay or Alipay, and start a recharge. Submit checks
 * the amount and asks the presenter for payment parameters, with a response class chosen by the
 * pay method. callPay and callAliPay hand those parameters to the shared PayManager. PayManager
 * reports back through the listener set in init, whose three outcomes all close the screen.
 * onDestroy calls payManager.finish before the activity is torn down.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.bean.PayParamBean;
import com.pellevia.bean.PayParamBean1;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.RechareModel;
import com.pellevia.pay.PayManager;
import com.pellevia.pay.PaySuccessListener;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.RechargePresenter;
import com.pellevia.view.RechargeView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RechargeActivity extends BaseMvpActivity<RechargePresenter, RechargeView> implements RechargeView {
    /**
     * Each value is sent to the presenter as the payway, and comparing against WEIXIN picks the
     * response class.
     */
    private static final String WEIXIN = "wxpay";
    private static final String ALIPAY = "alipay";

    @ViewInject(R.id.recharge_moneyEdt)
    EditText moneyEdt;
    @ViewInject(R.id.recharge_weixinIv)
    ImageView weixinIv;
    @ViewInject(R.id.recharge_alipayIv)
    ImageView alipayIv;

    private PayManager payManager;
    /**
     * Stays wxpay until the user taps the Alipay row.
     */
    private String payway = WEIXIN;

    @Override
    public Loader<RechargePresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<RechargePresenter>(this, new PresenterFactory<RechargePresenter>() {
            @Override
            public RechargePresenter create() {
                return new RechargePresenter(new RechareModel());
            }
        });
    }

    @Override
    public void init() {
        initTitle(false, 0, "充值", true, null);
        // PayManager comes from getInstance and is given this activity and a listener here, so
        // init must run before any payment starts.
        payManager = PayManager.getInstance();
        payManager.setActivity(this);
        payManager.setPaySuccessListener(new PaySuccessListener() {
            @Override
            public void payOk() {
                Toast.makeText(RechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void payFail() {
                // A failed payment closes the screen without a message.
                finish();
            }

            @Override
            public void payCancel() {
                Toast.makeText(RechargeActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_recharge;
    }

    @Event({R.id.recharge_submit, R.id.recharge_weixinReg, R.id.recharge_alipayReg})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge_submit:
                checkParam();
                break;
            case R.id.recharge_weixinReg:
                // Each row switches payway and swaps the hook icons, so the checked icon always
                // matches payway.
                payway = WEIXIN;
                weixinIv.setImageResource(R.mipmap.hook);
                alipayIv.setImageResource(R.mipmap.hook_up);
                break;
            case R.id.recharge_alipayReg:
                payway = ALIPAY;
                weixinIv.setImageResource(R.mipmap.hook_up);
                alipayIv.setImageResource(R.mipmap.hook);
                break;
        }
    }

    private void checkParam() {
        String money = moneyEdt.getText().toString().trim();
        // Only emptiness is checked, and the trimmed text is sent as the amount unchanged.
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(this, "充值金额不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // PayParamBean is requested for wxpay, and PayParamBean1 for any other payway.
        presenter.getPayInfo(money, payway, getToken(), payway.equals(WEIXIN) ? PayParamBean.class : PayParamBean1.class);

    }

    @Override
    public void callPay(PayParamBean bean) {
        payManager.weixinPay(bean);
    }

    @Override
    public void callAliPay(PayParamBean1 bean) {
        // Alipay receives only the getResignData string from the response's data, not the whole
        // bean.
        payManager.alipay(bean.getData().getResignData());
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so PayManager is finished while this activity is still
        // alive.
        payManager.finish();
        super.onDestroy();
    }
}
