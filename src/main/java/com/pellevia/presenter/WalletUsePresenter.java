/*
 * Presenter that ties a WalletUseView to its WalletUseModel; it stores the model and defines no
 * actions.
 */
package com.pellevia.presenter;

import com.pellevia.model.WalletUseModel;
import com.pellevia.view.WalletUseView;

public class WalletUsePresenter extends BaseMvpPresenter<WalletUseView> {
    WalletUseModel model;

    public WalletUsePresenter(WalletUseModel model) {
        this.model = model;
    }
}
