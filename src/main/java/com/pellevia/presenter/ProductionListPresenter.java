/*
 * Loads paged product listings for a category id through a supplied ProductionListModel and
 * reports to the view captured after checkViewAttach. The request sends no token and shows no
 * loading indicator.
 */
package com.pellevia.presenter;

import com.pellevia.bean.ProductionInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.ProductionListModel;
import com.pellevia.view.ProductionListView;
import com.google.gson.Gson;

public class ProductionListPresenter extends BaseMvpPresenter<ProductionListView>
{
    ProductionListModel model;

    public ProductionListPresenter(ProductionListModel model) {
        this.model = model;
    }

    public void getList(String cateId, final int page)
    {
        checkViewAttach();
        final ProductionListView mvpView = getMvpView();
        model.getList(cateId, page, new Callback() {
            @Override
            public void onSuccess(String result) {
                ProductionInfo info = new Gson().fromJson(result, ProductionInfo.class);
                // Page 1 uses getList or getListNodata, and later pages use getListLoad or
                // getListLoadNodata. A non-zero status means no data, and transport failures go to
                // getError.
                if (info.getStatus() == 0){
                    if (page == 1)
                        mvpView.getList(info);
                    else
                        mvpView.getListLoad(info);
                }else{
                    if (page == 1)
                        mvpView.getListNodata();
                    else
                        mvpView.getListLoadNodata();
                }
            }

            @Override
            public void onFail(String message) {
                mvpView.getError(message);
            }
        });
    }
}
