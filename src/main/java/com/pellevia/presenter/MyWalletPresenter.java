/*
 * Fetches the wallet balance for a token and shows it in the view. A loading indicator wraps the
 * request, and both callbacks hide it before reporting.
 */
package com.pellevia.presenter;

import com.pellevia.bean.MyWallInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MyWalletModel;
import com.pellevia.view.MyWalletView;
import com.google.gson.Gson;

public class MyWalletPresenter extends BaseMvpPresenter<MyWalletView>
{
    MyWalletModel model;
    public MyWalletPresenter(MyWalletModel model) {
        this.model = model;
    }

    public void getMoney(String token)
    {
        checkViewAttach();
        final MyWalletView view = getMvpView();
        view.showLoding("Loading...");
        model.getMoney(token, new Callback() {
            @Override
            public void onSuccess(String result) {
                view.hideLoding();
                MyWallInfo info = new Gson().fromJson(result, MyWallInfo.class);
                // Status 0 passes the parsed MyWallInfo to onSuccess. Any other status shows the
                // server message through the same showErr used for transport failures.
                if (info.getStatus() == 0){
                    view.onSuccess(info);
                }else{
                    view.showErr(info.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                view.hideLoding();
                view.showErr(message);
            }
        });
    }
}
