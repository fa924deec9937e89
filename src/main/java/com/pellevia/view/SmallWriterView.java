/*
 * List and load callbacks over SmallWriterInfo, plus the capitalised CollectSuccess and
 * CacelSuccess, which take no arguments.
 */
package com.pellevia.view;

import com.pellevia.bean.SmallWriterInfo;
import com.pellevia.callback.BaseMvpView;

public interface SmallWriterView extends BaseMvpView{
    void getList(SmallWriterInfo info);
    void getListNodata();
    void getListLoad(SmallWriterInfo info);
    void getListLoadNodata();
    void getError(String msg);
    void CollectSuccess();
    void CacelSuccess();
}
