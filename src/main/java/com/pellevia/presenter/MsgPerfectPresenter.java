/*
 * Backs a profile form. showGender opens a bottom popup whose choices go straight to the view;
 * getSuccess loads the stored profile; sumitSuccess sends birthday, gender, store name and
 * hobbies. Both network calls follow one pattern: show loading, call the model, hide loading and
 * parse the JSON reply with Gson. They then report status 0 as success, or any other status with
 * its code and message.
 */
package com.pellevia.presenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pellevia.R;
import com.pellevia.bean.MsgPerfectInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MsgPerfectModel;
import com.pellevia.view.MsgPerfectView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;

public class MsgPerfectPresenter extends BaseMvpPresenter<MsgPerfectView> {
    MsgPerfectModel model;

    public MsgPerfectPresenter(MsgPerfectModel model) {
        this.model = model;
    }

    /**
     * The view must be attached because the click listeners capture it. The popup spans the screen
     * width, wraps its content height and is anchored at the bottom of the given view.
     */
    public void showGender(Activity context, View view) {
        checkViewAttach();
        MsgPerfectView mvpView = getMvpView();
        View contentview = LayoutInflater.from(context).inflate(R.layout.dialog_gender_chose, null);
        // popWindowTime is captured by all four listeners so each one can dismiss it.
        CustomPopWindow popWindowTime = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentview)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setAnimationStyle(R.style.ActionSheetDialogAnimation)
                .setFocusable(true)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        contentview.findViewById(R.id.gender_item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each gender item passes its own fixed label to getGender, then closes the popup;
                // the view is told before the dismiss.
                mvpView.getGender("男");
                popWindowTime.dissmiss();
            }
        });
        contentview.findViewById(R.id.gender_item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpView.getGender("女");
                popWindowTime.dissmiss();
            }
        });
        contentview.findViewById(R.id.gender_item3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpView.getGender("保密");
                popWindowTime.dissmiss();
            }
        });
        contentview.findViewById(R.id.gender_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the popup without calling the view.
                popWindowTime.dissmiss();
            }
        });
    }

    /**
     * Fetches the profile for token. On status 0 the whole parsed MsgPerfectInfo goes to
     * onGetSuccess.
     */
    public void getSuccess(String token) {
        checkViewAttach();
        MsgPerfectView mvpView = getMvpView();
        mvpView.showLoding("Loding...");
        model.getSuccess(token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                MsgPerfectInfo msgPerfectInfo = new Gson().fromJson(result, MsgPerfectInfo.class);
                if (msgPerfectInfo.getStatus() == 0) {
                    mvpView.onGetSuccess(msgPerfectInfo);
                } else {
                    mvpView.showErr(msgPerfectInfo.getStatus(), msgPerfectInfo.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mvpView.hideLoding();
                mvpView.showErr(error);
            }
        });
    }

    /**
     * gender is an int here, whereas showGender hands the view a text label. On status 0 the server
     * message goes to sumitSuccess.
     */
    public void sumitSuccess(String birthday, String token, int gender, String storeName, String hobbies) {
        checkViewAttach();
        MsgPerfectView mvpView = getMvpView();
        mvpView.showLoding("Loding...");
        // The five fields reach model.submitSuccess in the same order as this method's parameters.
        model.submitSuccess(birthday, token, gender, storeName, hobbies, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo resultInfo = new Gson().fromJson(result, ResultInfo.class);
                if (resultInfo.getStatus() == 0) {
                    mvpView.sumitSuccess(resultInfo.getMsg());
                } else {
                    mvpView.showErr(resultInfo.getStatus(), resultInfo.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                // A transport failure hides the indicator and reports only the error text.
                mvpView.hideLoding();
                mvpView.showErr(error);
            }
        });
    }
}
