/*
 * One callback that hands the implementing view a MsgCenterInfo.
 */
package com.pellevia.view;

import com.pellevia.bean.MsgCenterInfo;
import com.pellevia.callback.BaseMvpView;

public interface MessageCenterView extends BaseMvpView{
    void getSuccess(MsgCenterInfo info);
}
