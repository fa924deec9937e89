/*
 * Reports an AuctionTypeInfo on success, or a String error message on failure.
 */
package com.pellevia.view;

import com.pellevia.bean.AuctionTypeInfo;
import com.pellevia.callback.BaseMvpView;

public interface AuctionTypeView extends BaseMvpView{
    void getTypeSuccess(AuctionTypeInfo info);
    void getTypeFail(String errMsg);
}
