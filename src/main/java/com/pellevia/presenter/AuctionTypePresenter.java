/*
 * Requests the auction type list through AuctionTypeModel and parses the reply body with Gson into
 * AuctionTypeInfo for the attached AuctionTypeView.
 */
package com.pellevia.presenter;

import com.pellevia.bean.AuctionTypeInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.AuctionTypeModel;
import com.pellevia.view.AuctionTypeView;
import com.google.gson.Gson;

public class AuctionTypePresenter extends BaseMvpPresenter<AuctionTypeView> {
    AuctionTypeModel model;

    public AuctionTypePresenter(AuctionTypeModel model) {
        this.model = model;
    }

    public void getType(){
        checkViewAttach();
        final AuctionTypeView mvpView = getMvpView();
        model.getType(new Callback() {
            @Override
            public void onSuccess(String result) {
                AuctionTypeInfo info=new Gson().fromJson(result,AuctionTypeInfo.class);
                // Only status 0 counts as success. Any other status sends the server's msg text to
                // getTypeFail, the same method that receives transport failure text.
                if (info.getStatus()==0){
                    mvpView.getTypeSuccess(info);
                }else {
                    mvpView.getTypeFail(info.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.getTypeFail(result);
            }
        });
    }
}
