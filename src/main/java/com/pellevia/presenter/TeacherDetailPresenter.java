/*
 * Serves a teacher detail screen: it posts questions, collects and un-collects by id, and loads
 * paged goods, all through TeacherDetailModel to an attached TeacherDetailView. The three write
 * calls show a loading indicator, hide it first in both reply paths, and hand status and message
 * to showErr on a refused reply. getGoods shows no indicator and chooses its callbacks by page
 * number.
 */
package com.pellevia.presenter;

import com.pellevia.bean.ResultInfo;
import com.pellevia.bean.TeacherDetailInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.TeacherDetailModel;
import com.pellevia.view.TeacherDetailView;
import com.google.gson.Gson;

public class TeacherDetailPresenter extends BaseMvpPresenter<TeacherDetailView> {
  TeacherDetailModel model;

    public TeacherDetailPresenter( TeacherDetailModel model){
   this.model=model;
  }

   /**
    * content is final so that on status 0 the question text the user sent can be passed back to
    * sendMsgSuccess together with the server message.
    */
   public void qa(String token, String id, final String content){
        checkViewAttach();
        final TeacherDetailView mvpView=getMvpView();
        mvpView.showLoding("Loading...");
        model.courseQa(token, id, content, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                Gson gson=new Gson();
                ResultInfo resultInfo=gson.fromJson(result,ResultInfo.class);
                if (resultInfo.getStatus()==0){
                    mvpView.sendMsgSuccess(resultInfo.getMsg(),content);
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
      * Shares collect's flow; only the model call and the success callback onCancelSuccess differ.
      */
     public void cancelCollect(String token, String id){
       checkViewAttach();
       final TeacherDetailView mvpView=getMvpView();
       mvpView.showLoding("Loding...");
       model.cancelCollect(token, id, new Callback() {
           @Override
           public void onSuccess(String result) {
               mvpView.hideLoding();
               Gson gson=new Gson();
               ResultInfo resultInfo=gson.fromJson(result,ResultInfo.class);
               if (resultInfo.getStatus()==0){
                   mvpView.onCancelSuccess();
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

    public void collect(String token, String id){
        checkViewAttach();
        final TeacherDetailView mvpView=getMvpView();
        mvpView.showLoding("Loding...");
        model.collect(token, id, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                Gson gson=new Gson();
                ResultInfo resultInfo=gson.fromJson(result,ResultInfo.class);
                if (resultInfo.getStatus()==0){
                    mvpView.onCollectSuccess();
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
   * Page 1 with status 0 goes to getSuccess, and with any other status to getError, which takes no
   * message. Later pages go to loadSuccess or loadNoData instead. A transport failure reaches
   * onError with the error text on every page. For example, page 2 with status 1 calls loadNoData.
   */
  public void getGoods(String id, String token, final int page){
       checkViewAttach();
       final TeacherDetailView mvpView=getMvpView();
       model.getGoods(id, token, page, new Callback() {
           @Override
           public void onSuccess(String result) {
               Gson gson=new Gson();
               TeacherDetailInfo teacherDetailInfo=gson.fromJson(result,TeacherDetailInfo.class);
               if (teacherDetailInfo.getStatus()==0){
                   if (page==1){
                      mvpView.getSuccess(teacherDetailInfo);
                   }else {
                       mvpView.loadSuccess(teacherDetailInfo);
                   }
               }else {
                   if (page==1){
                       mvpView.getError();
                       }else {
                       mvpView.loadNoData();
                   }
               }
           }

           @Override
           public void onFail(String ex) {
            mvpView.onError(ex);
           }
       });
   }

}
