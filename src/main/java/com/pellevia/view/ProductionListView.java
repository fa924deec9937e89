/*
 * Uses the getListLoad naming for load-more, like AuctionAreaView, with ProductionInfo payloads
 * and a getError that carries a message.
 */
package com.pellevia.view;

import com.pellevia.bean.ProductionInfo;
import com.pellevia.callback.BaseMvpView;

public interface ProductionListView extends BaseMvpView{
    void getList(ProductionInfo info);
    void getListNodata();
    void getListLoad(ProductionInfo info);
    void getListLoadNodata();
    void getError(String msg);
}
