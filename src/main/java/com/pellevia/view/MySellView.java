/*
 * Five paged-list callbacks over MySellInfo, matching MyBuyView except for the payload type.
 */
package com.pellevia.view;

import com.pellevia.bean.MySellInfo;
import com.pellevia.callback.BaseMvpView;

public interface MySellView extends BaseMvpView{
    void getList(MySellInfo info);
    void getListNodata();
    void getLoad(MySellInfo info);
    void getLoadNodata();
    void getError(String msg);
}
