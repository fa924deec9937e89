/*
 * Pairs a MySignModel with a presenter for MySignView; it stores the model and issues no requests.
 */
package com.pellevia.presenter;

import com.pellevia.model.MySignModel;
import com.pellevia.view.MySignView;

public class MySignPresenter extends BaseMvpPresenter<MySignView>
{
    MySignModel model;

    public MySignPresenter(MySignModel model) {
        this.model = model;
    }
}
