package com.pellevia.presenter;

import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.UpdatePwdModel;
import com.pellevia.view.UpdatePwdView;
import com.google.gson.Gson;

public class UpdatePwdPresenter extends BaseMvpPresenter<UpdatePwdView> {
   UpdatePwdModel model;

    public UpdatePwdPresenter( UpdatePwdModel model){
   this.model=model;
  }
   /**
    * Changes the login password from old_pwd to new_pwd for the token's user. Status 0 passes
    * the server message to onSuccess, and other statuses go to showErr with code and message.
    */
   public void submit(String old_pwd, String new_pwd, String token){
       checkViewAttach();
       final UpdatePwdView mvpView=getMvpView();
       mvpView.showLoding("Loading...");
       model.submit(old_pwd, new_pwd, token, new Callback() {
           @Override
           public void onSuccess(String result) {
               mvpView.hideLoding();
               Gson gson=new Gson();
               ResultInfo resultInfo=gson.fromJson(result,ResultInfo.class);
               if (resultInfo.getStatus()==0){
                   mvpView.onSuccess(resultInfo.getMsg());
               }else{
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
