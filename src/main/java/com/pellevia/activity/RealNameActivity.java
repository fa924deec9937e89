/*
 * Shows the real-name form with name and ID-number fields and a next button. The button only
 * starts RealNameUploadActivity, and the typed values are not read or passed along. The presenter,
 * built with a RealNameModel, is created through the loader but not called here.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pellevia.R;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.RealNameModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.RealNamePresenter;
import com.pellevia.view.RealNameView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RealNameActivity extends BaseMvpActivity<RealNamePresenter, RealNameView> implements RealNameView {
    @ViewInject(R.id.real_name_name)
    EditText real_name_name;
    @ViewInject(R.id.real_name_number)
    EditText real_name_number;
    @ViewInject(R.id.real_to_next)
    LinearLayout real_to_next;
    @Override
    public Loader<RealNamePresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<RealNamePresenter>(this, new PresenterFactory<RealNamePresenter>() {
            @Override
            public RealNamePresenter create() {
                return new RealNamePresenter(new RealNameModel());
            }
        });
    }

    @Override
    public void init() {
        super.init();
        initTitle(false,0,"实名认证",true,null);
    }

    /**
     * Only real_to_next is bound, so the clicked view is not checked before starting the upload
     * screen.
     */
    @Event({R.id.real_to_next})
    private void onClick(View view){
        // No extras are attached, so the upload screen gets nothing from the two fields.
        startActivity(new Intent(this,RealNameUploadActivity.class));
    }


    @Override
    protected int getContentLayout() {
        return R.layout.real_name_layout;
    }
}
