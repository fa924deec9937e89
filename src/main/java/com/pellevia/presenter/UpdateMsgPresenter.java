/*
 * Handles editing the user's profile through three pieces: a bottom popup to choose a picture
 * source, a text dialog to edit one field, and an upload of edited fields and files through
 * UpdateMsgModel. The dialog's submit button hands the entered text back to the view through
 * updateMsg. Each method begins with checkViewAttach, so a view must be attached. The upload
 * reports status 0 to onSuccess with no arguments and any other status to showErr with the message
 * only.
 */
package com.pellevia.presenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.UpdateMsgModel;
import com.pellevia.utils.DensityUtils;
import com.pellevia.utils.MyDialog;
import com.pellevia.utils.Tool;
import com.pellevia.view.UpdateMsgView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;

import java.io.File;
import java.util.TreeMap;

public class UpdateMsgPresenter extends BaseMvpPresenter<UpdateMsgView> {
 UpdateMsgModel model;

    public UpdateMsgPresenter( UpdateMsgModel model){

  this.model=model;
 }

  /**
   * TreeMap keys iterate in sorted order, so the model sees fields and files sorted by key. Both
   * callback paths hide the loading indicator before reporting.
   */
  public void updateMsg(TreeMap<String,String> map, TreeMap<String, File> fileMap){
      checkViewAttach();
      final UpdateMsgView mvpView=getMvpView();
      mvpView.showLoding("Loding...");
      model.updateMsg(map, fileMap, new Callback() {
          @Override
          public void onSuccess(String result) {
              mvpView.hideLoding();
              Gson gson=new Gson();
              ResultInfo resultInfo=gson.fromJson(result,ResultInfo.class);
              if (resultInfo.getStatus()==0){
                  mvpView.onSuccess();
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
     * Builds the same popup as the sell-work picture chooser: full width at the bottom of
     * mainLayout, with the background dimmed to half alpha. Each button dismisses it first.
     * dialog_picture_location then calls getTakePhone, and dialog_picture_takephoto calls
     * getLocation.
     */
    public void showDialogSelect(View mainLayout, final Activity context) {

        checkViewAttach();
        final UpdateMsgView mvpView=getMvpView();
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
     * type chooses the dialog title: 0 gives the name title and any other value gives the
     * signature title. The same type is passed back to updateMsg on submit together with the text.
     * The dialog width is getPixWidth less the dp2px value of 100.
     */
    public void showUpdate(final  Activity context, final int type){
        checkViewAttach();
        final UpdateMsgView mvpView=getMvpView();
        View dialogView = View.inflate(context, R.layout.update_dialog_layout, null);
        int width = Tool.getPixWidth(context) - DensityUtils.dp2px(context, 100);
        final MyDialog dialog = new MyDialog(context, dialogView, true,width);
        dialog.show();
         TextView textView=dialogView.findViewById(R.id.dialog_title);
        textView.setText(type==0?"修改名称":"修改签名");
        final EditText et=dialogView.findViewById(R.id.dialog_et);
        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialogView.findViewById(R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the text goes to the view. The text is trimmed
                // first, so input of only spaces arrives as an empty string.
                dialog.cancel();
                mvpView.updateMsg(type,et.getText().toString().trim());
            }
        });
    }

}
