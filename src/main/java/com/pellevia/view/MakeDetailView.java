package com.pellevia.view;

import com.pellevia.bean.MakeDetailInfo;
import com.pellevia.callback.BaseMvpView;

/**
 * The collect and cancel callbacks take no payload. sendMsgSuccess passes msg and comment as
 * strings.
 */
public interface MakeDetailView extends BaseMvpView{
    void getMsgSuccess(MakeDetailInfo info);
    void onCollectSuccess();
    void onCancelSuccess();
    void sendMsgSuccess(String msg, String comment);
    void onMakeSuccess(String msg);
}
