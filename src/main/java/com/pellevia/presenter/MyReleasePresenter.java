/*
 * Binds a MyReleaseModel to a presenter for MyReleaseView; it holds the model and defines no
 * requests.
 */
package com.pellevia.presenter;

import com.pellevia.model.MyReleaseModel;
import com.pellevia.view.MyReleaseView;

public class MyReleasePresenter extends BaseMvpPresenter<MyReleaseView>
{
    MyReleaseModel model;

    public MyReleasePresenter(MyReleaseModel model) {
        this.model = model;
    }
}
