/*
 * Connects a RealNameUploadModel to a presenter for RealNameUploadView; it stores the model and
 * makes no requests.
 */
package com.pellevia.presenter;

import com.pellevia.model.RealNameUploadModel;
import com.pellevia.view.RealNameUploadView;

public class RealNameUploadPresenter extends BaseMvpPresenter<RealNameUploadView>
{
    RealNameUploadModel model;

    public RealNameUploadPresenter(RealNameUploadModel model) {
        this.model = model;
    }
}
