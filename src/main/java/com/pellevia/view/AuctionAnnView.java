/*
 * Extends BaseMvpView with one callback that delivers an AuctionAnnInfo result.
 */
package com.pellevia.view;

import com.pellevia.bean.AuctionAnnInfo;
import com.pellevia.callback.BaseMvpView;

public interface AuctionAnnView extends BaseMvpView{
    void getSuccess(AuctionAnnInfo info);
}
