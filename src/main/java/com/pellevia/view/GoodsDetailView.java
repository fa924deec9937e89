/*
 * Declares the same eight callbacks as TeacherDetailView, typed on GoodsDetailInfo; getError takes
 * no argument, while onError takes a message.
 */
package com.pellevia.view;

import com.pellevia.bean.GoodsDetailInfo;
import com.pellevia.callback.BaseMvpView;

public interface GoodsDetailView extends BaseMvpView{
    void loadSuccess(GoodsDetailInfo info);
    void getSuccess(GoodsDetailInfo info);
    void getError();
    void loadNoData();
    void onCancelSuccess();
    void onCollectSuccess();
    void onError(String errorMsg);
    void sendMsgSuccess(String msg, String comment);
}
