package com.pellevia.view;

import com.pellevia.bean.OrderDetailInfo;
import com.pellevia.callback.BaseMvpView;

/**
 * getNoName receives a message string, separate from the success payload.
 */
public interface OrderDetailsView extends BaseMvpView{
    void getSuccess(OrderDetailInfo info);
    void getNoName(String errMsg);
    void submitSuccess(String msg);
}
