/*
 * Drives the sell-work screen: it shows a bottom picture-source popup, compresses picked images on
 * a worker thread, and sends listing forms through SellWorkModel. Every public method first calls
 * checkViewAttach and then captures the attached SellWorkView, so a view must be attached before
 * any call. Picked media go through piccomp, which returns a list of PicInfo by Handler message;
 * that is the kind of list upLoad and uploads pass to the model. Both upload methods parse the
 * reply as ResultInfo and treat status 0 as success.
 */
package com.pellevia.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellevia.R;
import com.pellevia.bean.PicInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.SellWorkModel;
import com.pellevia.view.SellWorkView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class SellWorkPresenter extends BaseMvpPresenter<SellWorkView> {
    /**
     * Set once at construction and used for both upload requests.
     */
    SellWorkModel model;

    public SellWorkPresenter( SellWorkModel model){
        this.model=model;
    }


    /**
     * The popup sits at the bottom of mainLayout, full width, with the background dimmed to half
     * alpha. Each of its three buttons dismisses it first, and two of them then call back into the
     * view.
     */
    public void showDialogSelect(View mainLayout, final Activity context) {

        checkViewAttach();
        final SellWorkView mvpView=getMvpView();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_picture_chose,null);

        final CustomPopWindow popWindowTime = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(view)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f) // 控制亮度
                .setAnimationStyle(R.style.ActionSheetDialogAnimation)
                .setFocusable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
       // Pressing dialog_picture_location calls the view's getTakePhone, while
       // dialog_picture_takephoto below calls getLocation.
       view.findViewById(R.id.dialog_picture_location).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               popWindowTime.dissmiss();
               mvpView.getTakePhone();
           }
       });
        view.findViewById(R.id.dialog_picture_takephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowTime.dissmiss();
                mvpView.getLocation();
            }
        });
        view.findViewById(R.id.dialog_picture_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowTime.dissmiss();
            }
        });

    }

   /**
    * Shows a loading indicator and hands every field plus the picture list to updateFiles. In the
    * callback, status 0 sends the server message to getSuccess, and any other status goes to
    * showErr with code and message. A transport failure sends the error text to showErr before the
    * indicator is hidden.
    */
   public void upLoad(String token,String act_title, String act_desc, String start_price, String deposit, String amplitude,
                      String start_time,String end_time,String act_type,List<PicInfo> picInfos
                      ){
        checkViewAttach();
        final SellWorkView mvpView=getMvpView();
        mvpView.showLoding("Loading...");
        model.updateFiles(token, act_title, act_desc, start_price, deposit, amplitude, start_time,end_time,act_type,picInfos, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                Gson gson=new Gson();
                ResultInfo resultInfo=gson.fromJson(result,ResultInfo.class);
                if (resultInfo.getStatus()==0){
                    mvpView.getSuccess(resultInfo.getMsg());
                }else {
                    mvpView.showErr(resultInfo.getStatus(),resultInfo.getMsg());
                }
            }

            @Override
            public void onFail(String ex) {
                mvpView.showErr(ex);
                mvpView.hideLoding();
            }
        });

   }
     /**
      * Compression runs on a new thread and its result comes back through handler as a Message
      * with what 0. Its obj is a List of PicInfo, one per selected item in selection order, each
      * marked as a picture and pointing at its compressed file. The message is sent once, while
      * the last index is processed, so for three items it goes out at index 2. With an empty
      * selectList the loop body never runs, so no message is sent and hideLoding is not called.
      */
     public void piccomp(final Context ctx, final Handler handler, final List<LocalMedia> selectList){
        checkViewAttach();
         final SellWorkView mvpView=getMvpView();
         mvpView.showLoding("Loading...");
         new Thread(){
             @Override
             public void run() {
                 super.run();
                 List<PicInfo> list=new ArrayList<>();
                 for (int i = 0; i <selectList.size() ; i++) {
                     PicInfo picInfo=new PicInfo( );
                     picInfo.setIspic(true);
                     picInfo.setPath(comPress(selectList.get(i).getPath(),ctx).getAbsolutePath());
                     list.add(picInfo);
                     if (i==selectList.size()-1){
                         mvpView.hideLoding();
                         Message message =new Message();
                         message.obj=list;
                         message.what=0;
                         handler.sendMessage(message);
                     }
                 }
             }
         }.start();
     }
    /**
     * Writes a JPEG copy of the image at path into the shared public Pictures directory, with
     * width and height limits of 1080 and quality 90. It then logs the new location and returns
     * that file.
     */
    private File comPress(String path, Context ctx) {
        File newFile = new CompressHelper.Builder(ctx)
                .setMaxWidth(1080)
                .setMaxHeight(1080)
                .setQuality(90)
                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置压缩为jpg格式
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build()
                .compressToFile(new File(path));
        LogUtil.e("-addres-"+newFile.getAbsolutePath());
        return newFile;
    }

     /**
      * Same reply handling as upLoad, but it goes through model.submit with a price, name, category
      * and description.
      */
     public void uploads(String token, String price, String goods_name, String cate_id,
                         String description, List<PicInfo> mPicData){
        checkViewAttach();
         final SellWorkView mvpView=getMvpView();
         mvpView.showLoding("Loading...");
         model.submit(token, price, goods_name, cate_id, description, mPicData, new Callback() {
             @Override
             public void onSuccess(String result) {
                 mvpView.hideLoding();
                 Gson gson=new Gson();
                 ResultInfo resultInfo=gson.fromJson(result,ResultInfo.class);
                 if (resultInfo.getStatus()==0){
                     mvpView.getSuccess(resultInfo.getMsg());
                 }else {
                     mvpView.showErr(resultInfo.getStatus(),resultInfo.getMsg());
                 }
             }

             @Override
             public void onFail(String ex) {
                 mvpView.showErr(ex);
                 mvpView.hideLoding();
             }
         });

     }
}
