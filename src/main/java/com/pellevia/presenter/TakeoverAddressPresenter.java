/*
 * Lists, defaults and deletes delivery addresses through TakeoverAddressModel for an attached
 * TakeoverAddressView. Each call shows a loading indicator, parses the JSON reply and hides the
 * indicator first in both callback paths. The list call sends errors to onError, while the default
 * and delete calls send them to showErr with the message only.
 */
package com.pellevia.presenter;

import com.pellevia.bean.AddListInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.TakeoverAddressModel;
import com.pellevia.view.TakeoverAddressView;
import com.google.gson.Gson;

public class TakeoverAddressPresenter extends BaseMvpPresenter<TakeoverAddressView> {
  TakeoverAddressModel model;

    public TakeoverAddressPresenter( TakeoverAddressModel model){
   this.model=model;
  }

     /**
      * There are three outcomes. Status 0 passes the parsed AddListInfo to onSuccess, status 2
      * means there are no addresses and goes to onNoData, and any other status sends the server
      * message to onError. A transport failure also reaches onError, with the error text.
      */
     public void getAddList(String token){
        checkViewAttach();
        final TakeoverAddressView mvpView=getMvpView();
        mvpView.showLoding("Loading...");
        model.getAddList(token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                Gson gson=new Gson();
                AddListInfo addListInfo=gson.fromJson(result,AddListInfo.class);
                if (addListInfo.getStatus()==0){
                    mvpView.onSuccess(addListInfo);
                }else if (addListInfo.getStatus()==2){
                    mvpView.onNoData();
                } else {
                    mvpView.onError(addListInfo.getMsg());
                }
            }

            @Override
            public void onFail(String ex) {
                mvpView.hideLoding();
                mvpView.onError(ex);
            }
        });
     }
     /**
      * Marks address id as the default. Errors go to showErr with the message only.
      */
     public void setDefault(String id, String token){
        checkViewAttach();
        final TakeoverAddressView mvpView=getMvpView();
        mvpView.showLoding("Loading...");
        model.setDefault(id, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                Gson gson=new Gson();
                ResultInfo resultInfo=gson.fromJson(result,ResultInfo.class);
                if (resultInfo.getStatus()==0){
                    mvpView.onDefaultSuccess();
                }else {
                    mvpView.showErr(resultInfo.getMsg());
                }
            }

            @Override
            public void onFail(String ex) {
                mvpView.hideLoding();
                mvpView.showErr(ex);
            }
        });

     }
     /**
      * Deletes address id. A successful delete reports through onDefaultSuccess, the same view
      * callback setDefault uses, so the view handles both outcomes in one place. Refusals and
      * transport failures go to showErr exactly as in setDefault.
      */
     public void del_Add(String id,String token){
         checkViewAttach();
         final TakeoverAddressView mvpView=getMvpView();
         mvpView.showLoding("Loading...");
         model.del_Add(id, token, new Callback() {
             @Override
             public void onSuccess(String result) {
                 mvpView.hideLoding();
                 Gson gson=new Gson();
                 ResultInfo resultInfo=gson.fromJson(result,ResultInfo.class);
                 if (resultInfo.getStatus()==0){
                     mvpView.onDefaultSuccess();
                 }else {
                     mvpView.showErr(resultInfo.getMsg());
                 }
             }

             @Override
             public void onFail(String ex) {
                 mvpView.hideLoding();
                 mvpView.showErr(ex);
             }
         });
     }

}
