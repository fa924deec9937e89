/*
 * Sets up the real-name upload screen: a layout, a title and a presenter built with a
 * RealNameUploadModel through the loader. No other views or calls are set up.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.pellevia.R;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.RealNameUploadModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.RealNameUploadPresenter;
import com.pellevia.view.RealNameUploadView;

public class RealNameUploadActivity extends BaseMvpActivity<RealNameUploadPresenter, RealNameUploadView> implements RealNameUploadView {

    @Override
    public Loader<RealNameUploadPresenter> onCreateLoader(int id, Bundle args) {
        // The factory builds the presenter with a new RealNameUploadModel each time create is
        // called.
        return new PresenterLoder<RealNameUploadPresenter>(this, new PresenterFactory<RealNameUploadPresenter>() {
            @Override
            public RealNameUploadPresenter create() {
                return new RealNameUploadPresenter(new RealNameUploadModel());
            }
        });
    }

    @Override
    public void init() {
        super.init();
        // The title matches the previous form screen.
        initTitle(false,0,"实名认证",true,null);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.real_name_update_layout;
    }
}
