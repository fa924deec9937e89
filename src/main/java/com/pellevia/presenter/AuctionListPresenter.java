/*
 * Loads paged auction lists for a category through AuctionListModel. It sends each page's parsed
 * AuctionInfo to the matching list, load or no-data method on the view.
 */
package com.pellevia.presenter;

import com.pellevia.bean.AuctionInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.AuctionListModel;
import com.pellevia.view.AuctionListView;
import com.google.gson.Gson;

public class AuctionListPresenter extends BaseMvpPresenter<AuctionListView> {

    AuctionListModel model;

    public AuctionListPresenter(AuctionListModel model) {
        this.model = model;
    }

    /**
     * Page 1 fills the list and later pages append. A non-zero status means no data rather than an
     * error. paimai_type and cateId are passed to the model unchanged.
     */
    public void getList(final int page, String paimai_type, String cateId) {
        checkViewAttach();
        // No loading indicator is shown or hidden here, unlike the presenters that call
        // showLoding.
        final AuctionListView mvpView = getMvpView();
        model.getList(page, paimai_type, cateId, new Callback() {
            @Override
            public void onSuccess(String results) {
                AuctionInfo auctionInfo = new Gson().fromJson(results, AuctionInfo.class);
                if (auctionInfo.getStatus() == 0) {
                    if (page == 1) {
                        mvpView.getList(auctionInfo);
                    } else {
                        mvpView.getLoad(auctionInfo);
                    }
                } else {
                    if (page == 1) {
                        mvpView.getListNodata();
                    } else {
                        mvpView.getLoadNodata();
                    }
                }
            }

            @Override
            public void onFail(String errs) {
                // A transport failure goes to getError whatever the page, so a failed page 2 and a
                // failed page 1 reach the same method.
                mvpView.getError(errs);
            }
        });
    }

}
