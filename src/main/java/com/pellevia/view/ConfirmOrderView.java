/*
 * Passes the view an order summary, payment parameters for two payment paths, the committed order
 * and a plain success message.
 */
package com.pellevia.view;

import com.pellevia.bean.AliInfoBean;
import com.pellevia.bean.CommitOrderBean;
import com.pellevia.bean.ConfirmMsgInfo;
import com.pellevia.bean.PayParamBean;
import com.pellevia.callback.BaseMvpView;

public interface ConfirmOrderView extends BaseMvpView{
    void getMsg(ConfirmMsgInfo info);
    /**
     * Takes a PayParamBean, the same type that RechargeView.callPay receives.
     */
    void getPayuBean(PayParamBean payuBean);
    void getAliInfo(AliInfoBean info);
    void getCommitOrderBean(CommitOrderBean info);
    void showOk(String msg);
}
