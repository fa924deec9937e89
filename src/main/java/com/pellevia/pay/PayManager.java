/*
 * Connects the app to the WeChat and Alipay SDKs and reports payment outcomes to one registered
 * listener. A caller gets the shared instance, sets the Activity and listener, and then starts a
 * payment. A WeChat request is handed to the WeChat API. The Alipay call runs on a worker thread
 * and posts its result map to mHandler, which maps status "9000" to payOK and anything else to
 * payFail. finish clears the Activity, and after that the handler drops results.
 */
package com.pellevia.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.pellevia.bean.PayParamBean;
import com.pellevia.utils.ToolUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayManager {

    private static PayManager instance;

    /**
     * Only one listener is held: setting a new one replaces the previous one, and a null listener
     * turns payOK, payFail and payCancel into no-ops.
     */
    PaySuccessListener paySuccessListener;
    private static final int SDK_PAY_FLAG = 1;

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPaySuccessListener(PaySuccessListener paySuccessListener) {
        this.paySuccessListener = paySuccessListener;
    }

    public void payOK() {
        if (paySuccessListener != null) {
            paySuccessListener.payOk();
        }
    }

    // true when no listener is set
    public boolean hasNoListener() {
        if (paySuccessListener == null) return true;
        return false;
    }

    public void payFail() {
        if (paySuccessListener != null) {
            paySuccessListener.payFail();
        }
    }

    public void payCancel() {
        if (paySuccessListener != null) {
            paySuccessListener.payCancel();
        }
    }

    /**
     * Creates the shared instance lazily, checking again inside a class-wide lock so that
     * concurrent first calls build one object.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    public void weixinPay(PayParamBean payParamBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ToolUtils.APP_ID);
        api.registerApp(ToolUtils.APP_ID);

        // Reads the WeChat request fields from the server response; a null from getData or
        // getResignData throws here.
        PayParamBean.DataBean.ResignDataBean resignDataBean = payParamBean.getData().getResignData();
        if (null != api) {
            PayReq request = new PayReq();
            request.appId = ToolUtils.APP_ID;
            request.partnerId = resignDataBean.getPartnerid();
            request.prepayId = resignDataBean.getPrepayid();
            request.nonceStr = resignDataBean.getNoncestr();
            // PayReq.timeStamp is a String, so the numeric timestamp is converted by
            // concatenation, e.g. 123 becomes "123".
            request.timeStamp = resignDataBean.getTimestamp() + "";
            request.packageValue = resignDataBean.getPackageX();
            request.sign = resignDataBean.getSign();
            api.sendReq(request);
        }
    }

    public void alipay(final String orderStr) {
        // authV2 blocks until the SDK returns, so it runs on a new thread and its result map is
        // sent to mHandler rather than handled here.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask alipay = new AuthTask(activity);
                Map<String, String> result = alipay.authV2(orderStr, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Handler() without a Looper binds to the thread that constructs PayManager, which is the
     * first thread to call getInstance, so handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A result that arrives after finish is dropped without telling the listener.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        payOK();
                    } else {
                       // Any other status, including a missing one, is reported as failure; this
                       // handler never calls payCancel.
                       payFail();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void finish(){
        activity=null;
    }

}
