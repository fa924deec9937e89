/*
 * Requests payment parameters for an amount and a payment_code, then parses the response into
 * whichever bean class the caller names. The parsed bean goes to the matching pay method on the
 * view. A loading indicator wraps the request, and both callbacks hide it before anything else.
 */
package com.pellevia.presenter;

import android.util.Log;

import com.pellevia.bean.PayParamBean;
import com.pellevia.bean.PayParamBean1;
import com.pellevia.callback.Callback;
import com.pellevia.model.RechareModel;
import com.pellevia.utils.UncodeUtils;
import com.pellevia.view.RechargeView;
import com.google.gson.Gson;

public class RechargePresenter extends BaseMvpPresenter<RechargeView>
{
    RechareModel model;

    public RechargePresenter(RechareModel model) {
        this.model = model;
    }

    /**
     * mclass selects the parse: PayParamBean leads to callPay, and PayParamBean1 leads to
     * callAliPay. Any other class leaves the view with only the loader hidden. A non-zero status
     * in either bean goes to the two-argument showErr.
     */
    public void getPayInfo(String money, String payment_code, String token, final Class mclass)
    {
        checkViewAttach();
        final RechargeView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.getPayInfo(money, payment_code, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                // Logs the response under M-TAG after passing it through
                // UncodeUtils.decodeUnicode. Parsing below still uses the unaltered result.
                Log.i("M-TAG", "" + UncodeUtils.decodeUnicode(result));
                if (mclass == PayParamBean.class){
                    PayParamBean payParamBean = new Gson().fromJson(result, PayParamBean.class);
                    if (payParamBean.getStatus() == 0){
                        mvpView.callPay(payParamBean);
                    }else{
                        mvpView.showErr(payParamBean.getStatus(), payParamBean.getMsg());
                    }
                }else if (mclass == PayParamBean1.class){   // 支付宝
                    PayParamBean1 payParamBean1 = new Gson().fromJson(result, PayParamBean1.class);
                    if (payParamBean1.getStatus() == 0){
                        mvpView.callAliPay(payParamBean1);
                    }else{
                        mvpView.showErr(payParamBean1.getStatus(), payParamBean1.getMsg());
                    }
                }
            }

            @Override
            public void onFail(String message) {
                mvpView.hideLoding();
                mvpView.showErr(message);
            }
        });
    }
}
