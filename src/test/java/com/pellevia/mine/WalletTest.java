/*
 * Covers the wallet and recharge screens. The balance is seeded on the logged-in user's server
 * record before the wallet opens; withdrawal only shows a toast and top-up starts the recharge
 * screen. Recharge checks the empty-amount toast, then sends the typed amount and payment code in
 * the app_czfs request, first for WeChat and then, after switching, for Alipay. A WeChat cancel
 * reply is delivered through the OpenSDK channel and must close the recharge screen.
 */
package com.pellevia.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.pellevia.AppTest;
import com.pellevia.R;
import com.pellevia.activity.MyWalletActivity;
import com.pellevia.activity.RechargeActivity;
import com.pellevia.utils.ToolUtils;
import com.pellevia.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WalletTest extends AppTest {

    @Test
    public void walletShowsBalanceAndOpensRecharge() throws Exception {
        login();
        // Set before fromMine opens the wallet, so its first load already reads 88.50.
        me().put("epay", "88.50");
        MyWalletActivity wallet = fromMine(R.id.llt_my_center_menu6, MyWalletActivity.class);
        waitUntil(() -> "88.50".equals(text(wallet, R.id.mywall_money)));
        click(wallet.findViewById(R.id.wallet_withdrawal));
        waitToast("暂未开发");
        click(wallet.findViewById(R.id.wallet_top_up));
        started(wallet, RechargeActivity.class);
    }

    @Test
    public void rechargeGetsPayParametersAndStaysUnpaid() throws Exception {
        login();
        RechargeActivity recharge = start(RechargeActivity.class, null);
        click(recharge.findViewById(R.id.recharge_submit));
        waitToast("充值金额不能为空");
        type(recharge, R.id.recharge_moneyEdt, "50");
        click(recharge.findViewById(R.id.recharge_submit));
        waitRequests("apiepay&act=app_czfs", 1);
        // WeChat is the payment selected when the screen opens, so the first request carries wxpay
        // with the typed amount.
        assertTrue(last("apiepay&act=app_czfs").contains("cz_money=50, payment_code=wxpay"));
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        waitToast("支付取消");
        assertTrue(recharge.isFinishing());

        RechargeActivity again = start(RechargeActivity.class, null);
        click(again.findViewById(R.id.recharge_alipayReg));
        type(again, R.id.recharge_moneyEdt, "20");
        click(again.findViewById(R.id.recharge_submit));
        // For Alipay the screen finishes by itself, with no reply fed in.
        waitUntil(again::isFinishing);
        assertTrue(last("apiepay&act=app_czfs").contains("cz_money=20, payment_code=alipay"));
    }

    /** WeChat's answer as the OpenSDK channel delivers it to the app's pay result screen. */
    private void wechatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        // The reply fields are written into the bundle by PayResp itself, so the pay result screen
        // can read errCode back from it.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + ToolUtils.APP_ID;
        // Under Robolectric, send only records the Intent it starts, so the recorded Intent is
        // taken back and used to start WXPayEntryActivity for real.
        MMessageActV2.send(app, args);
        start(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity());
    }
}
