/*
 * Loads a paged list for a shop through SmallWriterModel and lets the user collect an item or
 * cancel a collection, reporting to an attached SmallWriterView. getList shows no loading
 * indicator and uses the page number to choose between first-load and load-more callbacks. collect
 * and cacel do show an indicator and hide it in both reply paths.
 */
package com.pellevia.presenter;

import com.pellevia.bean.ResultInfo;
import com.pellevia.bean.SmallWriterInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.SmallWriterModel;
import com.pellevia.view.SmallWriterView;
import com.google.gson.Gson;

public class SmallWriterPresenter extends BaseMvpPresenter<SmallWriterView> {
 SmallWriterModel model;

    public SmallWriterPresenter( SmallWriterModel model){
  this.model=model;
 }
 /**
  * Page 1 is the first load: status 0 goes to getList and any other status to getListNodata. For
  * page 2 or later the same two outcomes go to getListLoad and getListLoadNodata. A transport
  * failure goes to getError whatever the page. For example, page 3 with status 1 calls
  * getListLoadNodata.
  */
 public void getList(String shop_id, final int page, String token, String type){
     checkViewAttach();
     final SmallWriterView mvpView=getMvpView();
     model.getList(shop_id, page, token, type, new Callback() {
         @Override
         public void onSuccess(String result) {
             Gson gson=new Gson();
             SmallWriterInfo smallWriterInfo=gson.fromJson(result,SmallWriterInfo.class);
             if (smallWriterInfo.getStatus()==0){
                 if (page==1){
                     mvpView.getList(smallWriterInfo);
                 }else {
                     mvpView.getListLoad(smallWriterInfo);
                 }
             }else {
                 if (page==1){
                     mvpView.getListNodata();
                 }else {
                     mvpView.getListLoadNodata();
                 }
             }
         }

         @Override
         public void onFail(String ex) {
             mvpView.getError(ex);
         }
     });
 }
    public void collect(String token,String id ){
        checkViewAttach();
        final SmallWriterView mvpView=getMvpView();
        mvpView.showLoding("Loading...");
        model.collect(token, id, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                Gson gson=new Gson();
                ResultInfo resultInfo=gson.fromJson(result,ResultInfo.class);
                if (resultInfo.getStatus()==0){
                    mvpView.CollectSuccess();
                }else {
                    mvpView.showErr(resultInfo.getStatus(),resultInfo.getMsg());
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
    * Follows collect step for step, but calls model.cancel and reports CacelSuccess on status 0.
    */
   public void cacel(String token,String id){
       checkViewAttach();
       final SmallWriterView mvpView=getMvpView();
       mvpView.showLoding("Loading...");
       model.cancel(token, id, new Callback() {
           @Override
           public void onSuccess(String result) {
               mvpView.hideLoding();
               Gson gson=new Gson();
               ResultInfo resultInfo=gson.fromJson(result,ResultInfo.class);
               if (resultInfo.getStatus()==0){
                   mvpView.CacelSuccess();
               }else {
                   mvpView.showErr(resultInfo.getStatus(),resultInfo.getMsg());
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
