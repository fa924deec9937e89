package com.pellevia.presenter;

import com.pellevia.bean.SearchInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.SearchModel;
import com.pellevia.view.SearchView;
import com.google.gson.Gson;

public class SearchPresenter extends BaseMvpPresenter<SearchView>
{
    SearchModel model;

    public SearchPresenter(SearchModel model) {
        this.model = model;
    }

    /**
     * Shows a loading indicator and hides it first in both callbacks. Status 0 delivers the
     * results. Any other status clears the list and shows the server message through the same
     * showErr used for transport failures.
     */
    public void search(String keyword)
    {
        checkViewAttach();
        final SearchView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.search(keyword, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                SearchInfo info = new Gson().fromJson(result, SearchInfo.class);
                if (info.getStatus() == 0){
                    mvpView.getSuccess(info);
                }else{
                    mvpView.getSuccess(null);
                    mvpView.showErr(info.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                mvpView.hideLoding();
                mvpView.showErr(message);
            }
        });
    }
}
