/*
 * Backs the settings screen. getVersion asks SettingModel for the latest version info, showUpdate
 * shows a dialog offering an update, and the version helpers read the installed app's own name and
 * code. A status-0 version reply goes to onGetVersion, and pressing download in the update dialog
 * passes its url on to onStartDownLoad. Both getVersion and showUpdate need an attached view.
 */
package com.pellevia.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.bean.VersionInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.SettingModel;
import com.pellevia.utils.DensityUtils;
import com.pellevia.utils.MyDialog;
import com.pellevia.utils.Tool;
import com.pellevia.view.SettingView;
import com.google.gson.Gson;

public class SettingPresenter extends BaseMvpPresenter<SettingView> {
  SettingModel model;

    public SettingPresenter( SettingModel model){
     this.model=model;
 }

    /**
     * The reply is parsed as VersionInfo. Status 0 passes the whole object to onGetVersion, other
     * statuses pass only the message to showErr, and a transport failure passes the error text.
     */
    public void getVersion() {
        checkViewAttach();
     final SettingView mvpView =getMvpView();
        mvpView.showLoding("Loading...");
         model.getVersion(new Callback() {
             @Override
             public void onSuccess(String result) {
                 mvpView.hideLoding();
                 Gson gson=new Gson();
                  VersionInfo versionInfo=gson.fromJson(result,VersionInfo.class);
                 if (versionInfo.getStatus()==0){
                     mvpView.onGetVersion(versionInfo);
                 }else {
                     mvpView.showErr(versionInfo.getMsg());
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
     * The dialog width is Tool.getPixWidth less the dp2px value of 40, and the cancel button's
     * text is set here rather than taken from the layout. Download closes the dialog before
     * passing url to onStartDownLoad, while cancel only closes it.
     */
    public void showUpdate(final Activity context, View main_Layout, String title, String content, final String url){
        checkViewAttach();
       final SettingView mvpView= getMvpView();
        View dialogView =View.inflate(context,R.layout.dialog_newversion,null);
        int width = Tool.getPixWidth(context) - DensityUtils.dp2px(context, 40);
        final MyDialog dialog = new MyDialog(context, dialogView, false,width);
        dialog.show();
        TextView textView_title=dialogView.findViewById(R.id.dialog_newversion_title);
        TextView textView_context=dialogView.findViewById(R.id.dialog_newversion_context);
        textView_title.setText(title);
        textView_context.setText(content);
        Button button=dialogView.findViewById(R.id.dialog_newversion_cancel);
        button.setText("取消");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.dialog_newversion_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mvpView.onStartDownLoad(url);
            }
        });

    }
    /**
     * Both version getters read from getPackageInfo, so when that lookup fails they are handed
     * null.
     */
    public  String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }
    public  int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }
    /**
     * 获取应用程序的版本信息
     */
    private  PackageInfo getPackageInfo(Context context) {
        // Stays null when the lookup throws, and that null is what the method returns at the end.
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Android fills versionName and versionCode for any flags value, so GET_CONFIGURATIONS
            // only adds configuration data on top.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

}
