/*
 * Loads the category list for a ClassView without the BaseMvpPresenter attach step. The view is
 * given to the constructor, and the ClassModel is created by a field initializer. getCategories
 * parses the reply as ClassInfo and calls onSuccess for status 0, or onFail with the server
 * message.
 */
package com.pellevia.presenter;

import com.pellevia.bean.ClassInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.ClassModel;
import com.pellevia.view.ClassView;
import com.google.gson.Gson;

public class ClassPresenter {

    ClassModel model=new ClassModel();

    ClassView view;

    public ClassPresenter(ClassView view) {
        this.view = view;
    }

    public void getCategories(){

        model.getCategories(new Callback() {
            @Override
            public void onSuccess(String result) {
                ClassInfo classInfo=new Gson().fromJson(result,ClassInfo.class);
                if (classInfo.getStatus()==0){
                    view.onSuccess(classInfo);
                }else {
                    view.onFail(classInfo.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                view.onFail(result);
            }
        });
    }
}
