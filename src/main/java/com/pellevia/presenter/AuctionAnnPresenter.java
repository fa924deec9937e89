/*
 * Loads one auction announcement by id and shows a loading indicator until the model answers. It
 * passes the parsed AuctionAnnInfo to getSuccess when status is 0, and otherwise passes the server
 * msg to showErr.
 */
package com.pellevia.presenter;

import com.pellevia.bean.AuctionAnnInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.AuctionAnnModel;
import com.pellevia.view.AuctionAnnView;
import com.google.gson.Gson;

public class AuctionAnnPresenter extends BaseMvpPresenter<AuctionAnnView> {

    AuctionAnnModel model;

    public AuctionAnnPresenter(AuctionAnnModel model) {
        this.model = model;
    }

    public void getMsg(String id) {
        checkViewAttach();
        final AuctionAnnView mvpView = getMvpView();
        mvpView.showLoding("loading");

        model.getMsg(id, new Callback() {
            @Override
            public void onSuccess(String results) {
                mvpView.hideLoding();
                AuctionAnnInfo auctionAnnInfo = new Gson().fromJson(results, AuctionAnnInfo.class);
                if (auctionAnnInfo.getStatus() == 0) {
                    mvpView.getSuccess(auctionAnnInfo);
                } else {
                    mvpView.showErr(auctionAnnInfo.getMsg());
                }
            }

            @Override
            public void onFail(String errs) {
                mvpView.hideLoding();
                // Transport errors reach the same showErr as refusals from the server, so the view
                // gets the same call for both.
                mvpView.showErr(errs);
            }
        });
    }
}
