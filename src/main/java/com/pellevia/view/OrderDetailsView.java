package com.pellevia.view;

import com.pellevia.bean.OrderDetailInfo;
import com.pellevia.callback.BaseMvpView;

/**
 * getNoName receives the courier name picked in the popup, separate from the success payload.
 */
public interface OrderDetailsView extends BaseMvpView{
    void getSuccess(OrderDetailInfo info);
    void getNoName(String name);
    void submitSuccess(String msg);
}
