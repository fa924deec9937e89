/*
 * Five paged-list callbacks over MyBuyInfo, matching MySellView, with getError carrying the
 * message.
 */
package com.pellevia.view;

import com.pellevia.bean.MyBuyInfo;
import com.pellevia.callback.BaseMvpView;

public interface MyBuyView extends BaseMvpView{
    void getList(MyBuyInfo info);
    void getListNodata();
    void getLoad(MyBuyInfo info);
    void getLoadNodata();
    void getError(String msg);
}
