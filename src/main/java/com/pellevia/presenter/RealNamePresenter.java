/*
 * Connects a RealNameModel to a presenter for RealNameView; it keeps the model and defines no
 * requests.
 */
package com.pellevia.presenter;

import com.pellevia.model.RealNameModel;
import com.pellevia.view.RealNameView;

public class RealNamePresenter extends BaseMvpPresenter<RealNameView>
{
    RealNameModel model;

    public RealNamePresenter(RealNameModel realNameModel) {
        this.model = realNameModel;
    }
}
