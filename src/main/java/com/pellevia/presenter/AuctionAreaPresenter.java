/*
 * Feeds the auction area screen: getList fetches a page of auctions filtered by paimai_type, and
 * statistical sends a request for one id. List results are parsed into AuctionInfo, and page
 * decides whether the view replaces or appends them.
 */
package com.pellevia.presenter;

import com.pellevia.bean.AuctionInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.AuctionAreaModel;
import com.pellevia.view.AuctionAreaView;
import com.google.gson.Gson;

public class AuctionAreaPresenter extends BaseMvpPresenter<AuctionAreaView> {

    AuctionAreaModel model;

    public AuctionAreaPresenter(AuctionAreaModel model) {
        this.model = model;
    }

    public void getList(final int page, String paimai_type) {
        checkViewAttach();
        final AuctionAreaView mvpView = getMvpView();

        model.getList(page, paimai_type, new Callback() {
            @Override
            public void onSuccess(String results) {
                AuctionInfo auctionInfo = new Gson().fromJson(results, AuctionInfo.class);
                if (auctionInfo.getStatus() == 0) {
                    // Page 1 replaces the list and later pages append. For example, page 3 with
                    // status 0 goes to getListLoad, and page 3 with a non-zero status goes to
                    // getListLoadNodata.
                    if (page == 1) {
                        mvpView.getList(auctionInfo);
                    } else {
                        mvpView.getListLoad(auctionInfo);
                    }
                } else {
                    if (page == 1) {
                        mvpView.getListNodata();
                    } else {
                        mvpView.getListLoadNodata();
                    }
                }
            }

            @Override
            public void onFail(String errs) {
                mvpView.getError(errs);
            }
        });
    }

    public void statistical(String id) {
        checkViewAttach();

        // Both callbacks are empty, so the outcome of this request is ignored and nothing is
        // shown.
        model.statistical(id, new Callback() {
            @Override
            public void onSuccess(String results) {

            }

            @Override
            public void onFail(String errs) {

            }
        });
    }
}
