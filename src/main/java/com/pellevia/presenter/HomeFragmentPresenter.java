/*
 * Turns the home screen's network replies into calls on a HomeFragmentView. Each public method
 * hands a request to HomeFragmentModel with a Callback. On success the JSON string is parsed with
 * Gson, and its status field picks which view method runs; a transport failure message goes
 * straight to view.Error. Unlike the other presenters, this one receives its view in the
 * constructor, builds its own model and runs no attach check before calling the view.
 */
package com.pellevia.presenter;

import android.content.Context;

import com.pellevia.application.User;
import com.pellevia.bean.HomeListInfo;
import com.pellevia.bean.HomeMsgInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.HomeFragmentModel;
import com.pellevia.view.HomeFragmentView;
import com.google.gson.Gson;

public class HomeFragmentPresenter {
    HomeFragmentModel model=new HomeFragmentModel();
    HomeFragmentView view;

    public HomeFragmentPresenter(HomeFragmentView view) {
        this.view = view;
    }
    public void getList(final int page, String cateId) {
        model.getHomeData( page,cateId,new Callback() {
            @Override
            public void onSuccess(String result) {
                HomeListInfo homeListInfo=new Gson().fromJson(result,HomeListInfo.class);
                // Status 0 carries data: page 1 starts a fresh list, so the view replaces its
                // contents, and any other page is appended (page 3 calls onLoadSuccess). Status 2
                // is reported as no data, and every other status shows the server's message.
                if(homeListInfo.getStatus()==0){
                    if(page==1){
                        view.onRefreshSuccess(homeListInfo);
                    }else{
                        view.onLoadSuccess(homeListInfo);
                    }
                }else if(homeListInfo.getStatus()==2){
                    view.onNodata();
                }else{
                    view.Error(homeListInfo.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                view.Error(error);
            }
        });
    }

    public void statistical(String adspaceId){
        // Both outcomes are dropped, so nothing reaches the view whatever the server answers.
        model.statistical(adspaceId, new Callback() {
            @Override
            public void onSuccess(String result) {}

            @Override
            public void onFail(String error) {}
        });
    }

    public void getMsg(String token,final Context context){
        model.newMsg(token, new Callback() {
            @Override
            public void onSuccess(String result) {
                HomeMsgInfo info=new Gson().fromJson(result,HomeMsgInfo.class);
                if(info.getStatus()==0){
                    view.getMsg(info);
                }else{
                    view.Error(info.getMsg());
                    // For status -2 the error is shown first, then the stored token is overwritten
                    // with an empty string through User.keepToken using the context captured from
                    // the call.
                    if(info.getStatus()==-2){
                        User.keepToken(context,"");
                    }
                }
            }

            @Override
            public void onFail(String error) {
                view.Error(error);
            }
        });
    }
}
