/*
 * Holds a BabyDetailsModel given to the constructor for a BabyDetailsView presenter, and defines
 * no requests of its own.
 */
package com.pellevia.presenter;

import com.pellevia.model.BabyDetailsModel;
import com.pellevia.view.BabyDetailsView;

public class BabyDetailsPresenter extends BaseMvpPresenter<BabyDetailsView> {
    BabyDetailsModel model;

    public BabyDetailsPresenter(BabyDetailsModel model) {
        this.model = model;
    }



}
