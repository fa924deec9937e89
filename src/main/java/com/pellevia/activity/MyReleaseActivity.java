/*
 * Shows the "my releases" screen. Its loader builds a presenter with a model, and init only sets
 * the title. No list, requests or view callbacks are defined in this class, so the screen shows
 * only what its layout holds.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.pellevia.R;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MyReleaseModel;
import com.pellevia.presenter.MyReleasePresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.MyReleaseView;

/**
 * 我的发布
 */
public class MyReleaseActivity extends BaseMvpActivity<MyReleasePresenter, MyReleaseView> {
    @Override
    public Loader<MyReleasePresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<MyReleasePresenter>(this, new PresenterFactory<MyReleasePresenter>() {
            @Override
            public MyReleasePresenter create() {
                return new MyReleasePresenter(new MyReleaseModel());
            }
        });
    }

    @Override
    public void init() {
        // Unlike the other screens, nothing is set up here beyond the title bar.
        initTitle(false, 0, "我的发布", true, null);

    }

    @Override
    protected int getContentLayout() {
        return R.layout.myrelease_layout;
    }
}
