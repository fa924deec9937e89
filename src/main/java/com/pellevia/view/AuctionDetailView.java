package com.pellevia.view;

import com.pellevia.bean.AuctionDetailInfo;
import com.pellevia.callback.BaseMvpView;

/**
 * Three callbacks share AuctionDetailInfo. getError takes no message, while onError does. msg,
 * comment and price are passed as strings.
 */
public interface AuctionDetailView extends BaseMvpView{
    void loadSuccess(AuctionDetailInfo info);
    void getSuccess(AuctionDetailInfo info);
    void getError();
    void loadNoData();
    void onCancelSuccess();
    void onCollectSuccess();
    void onError(String errorMsg);
    void sendMsgSuccess(String msg, String comment);
    void sendPrice(String price);
    void sendPriceSuccess(String msg);
}
