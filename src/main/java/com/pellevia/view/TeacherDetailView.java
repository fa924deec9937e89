/*
 * Has the same eight callbacks as GoodsDetailView, typed on TeacherDetailInfo; getSuccess and
 * loadSuccess both take that type.
 */
package com.pellevia.view;

import com.pellevia.bean.TeacherDetailInfo;
import com.pellevia.callback.BaseMvpView;

public interface TeacherDetailView extends BaseMvpView{
    void getSuccess(TeacherDetailInfo info);
    void getError();
    void loadNoData();
    void loadSuccess(TeacherDetailInfo info);
    void onCancelSuccess();
    void onCollectSuccess();
    void onError(String errorMsg);
    void sendMsgSuccess(String msg, String comment);
}
