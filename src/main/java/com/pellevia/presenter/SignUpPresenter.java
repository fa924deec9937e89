/*
 * Sends the sign-up form through SignUpModel and reports to the attached SignUpView, showing a
 * loading indicator that both callback paths hide first. A reply with status 0 passes its message
 * to onSuccess, and any other status goes to showErr with code and message. A transport failure
 * goes to showErr with the error text.
 */
package com.pellevia.presenter;

import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.SignUpModel;
import com.pellevia.view.SignUpView;
import com.google.gson.Gson;

/**
 * Submits the sign-up form for job_id (child's name, age, phone, speciality, school, course time)
 * with the user's token.
 */
public class SignUpPresenter extends BaseMvpPresenter<SignUpView> {
    SignUpModel model;

    public SignUpPresenter( SignUpModel model){
        this.model=model;
    }

    /**
     * The token comes last here, and the model receives the arguments in this same order, so
     * callers must keep that order.
     */
    public void submit(String job_id, String children_name, String age, String telephone, String professional, String school,
                       String course_time, String token){
        checkViewAttach();
        final SignUpView mvpView=getMvpView();
        mvpView.showLoding("Loading...");
        model.submit(job_id, children_name, age, telephone, professional, school, course_time, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                Gson gson=new Gson();
                ResultInfo resultInfo=gson.fromJson(result,ResultInfo.class);
                if (resultInfo.getStatus()==0){
                    mvpView.onSuccess(resultInfo.getMsg());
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
