/*
 * Two success callbacks, one passing a CateClassInfo and the other a CateortherInfo; no failure
 * callback is declared.
 */
package com.pellevia.view;

import com.pellevia.bean.CateClassInfo;
import com.pellevia.bean.CateortherInfo;
import com.pellevia.callback.BaseMvpView;

public interface CateClassView extends BaseMvpView{
    void getSuccess(CateClassInfo info);
    void getSuccessother(CateortherInfo info);

}
