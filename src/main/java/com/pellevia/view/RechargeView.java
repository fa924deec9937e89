/*
 * Two payment callbacks with different parameter types: callPay takes a PayParamBean and
 * callAliPay takes a PayParamBean1.
 */
package com.pellevia.view;

import com.pellevia.bean.PayParamBean;
import com.pellevia.bean.PayParamBean1;
import com.pellevia.callback.BaseMvpView;

public interface RechargeView extends BaseMvpView{
    void callPay(PayParamBean payParamBean);
    void callAliPay(PayParamBean1 payParamBean);
}
