/*
 * Shows the walletuse_layout screen with an empty title and a presenter created through the
 * loader; no view callbacks or click handling are attached.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.pellevia.R;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.WalletUseModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.WalletUsePresenter;
import com.pellevia.view.WalletUseView;

public class WalletUseActivity extends BaseMvpActivity<WalletUsePresenter, WalletUseView> {
    /**
     * Hands PresenterLoder a factory, so each WalletUsePresenter it creates is paired with a new
     * WalletUseModel.
     */
    @Override
    public Loader<WalletUsePresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<WalletUsePresenter>() {
            @Override
            public WalletUsePresenter create() {
                return new WalletUsePresenter(new WalletUseModel());
            }
        });
    }

    @Override
    public void init() {
        initTitle(false, 0, "", true, null);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.walletuse_layout;
    }
}
