package com.pellevia.view;

import com.pellevia.bean.MakeDetailInfo;
import com.pellevia.callback.BaseMvpView;

/**
 * The collect and cancel callbacks take no payload. sendMsgSuccess passes uid and isLive as
 * strings.
 */
public interface MakeDetailView extends BaseMvpView{
    void getMsgSuccess(MakeDetailInfo info);
    void onCollectSuccess();
    void onCancelSuccess();
    void sendMsgSuccess(String uid, String isLive);
    void onMakeSuccess(String msg);
}
