package com.pellevia.view;

import com.pellevia.bean.OrderDetailInfo;
import com.pellevia.callback.BaseMvpView;

/**
 * The payload is OrderDetailInfo, shared with OrderDetailsView, and sumitSuccess receives a string.
 */
public interface MyBuyDetailsView extends BaseMvpView{
    void getSuccess(OrderDetailInfo info);
    void sumitSuccess(String msg);
}
