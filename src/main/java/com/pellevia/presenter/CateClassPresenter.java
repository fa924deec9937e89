/*
 * Loads category data for a CateClassView in two forms through CateClassModel.getClass. The
 * no-argument getcateClass parses the reply as CateClassInfo and calls getSuccess. The overload
 * taking an id parses CateortherInfo and calls getSuccessother. Both overloads send a non-zero
 * status message and transport failure text to the same showErr, so the view cannot tell these
 * cases apart by which method is called.
 */
package com.pellevia.presenter;

import com.pellevia.bean.CateClassInfo;
import com.pellevia.bean.CateortherInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.CateClassModel;
import com.pellevia.view.CateClassView;
import com.google.gson.Gson;

public class CateClassPresenter extends BaseMvpPresenter<CateClassView> {
    CateClassModel model;

    public CateClassPresenter(CateClassModel model) {
        this.model = model;
    }

    public void getcateClass() {
        checkViewAttach();
        final CateClassView mvpView = getMvpView();
        model.getClass(new Callback() {
            @Override
            public void onSuccess(String result) {
                CateClassInfo info = new Gson().fromJson(result, CateClassInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.getSuccess(info);
                } else {
                    mvpView.showErr(info.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.showErr(result);
            }
        });
    }

    /**
     * The id is passed unchanged to the model. This overload differs from the one above only in
     * the response type and the success callback.
     */
    public void getcateClass(String id) {
        checkViewAttach();
        final CateClassView mvpView = getMvpView();
        model.getClass(id, new Callback() {
            @Override
            public void onSuccess(String result) {
                CateortherInfo info = new Gson().fromJson(result, CateortherInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.getSuccessother(info);
                } else {
                    mvpView.showErr(info.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.showErr(result);
            }
        });
    }
}
