package com.pellevia.presenter;

import com.pellevia.callback.BaseMvpView;
import com.pellevia.callback.Presenter;

/**
 * Holds the attached view between attachView and detachView.
 */
public class BaseMvpPresenter<V extends BaseMvpView> implements Presenter<V> {

    private V mvpView;

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        mvpView = null;
    }

    /**
     * Returns null after detachView, so code that may run after detaching should call
     * checkViewAttach or test for null first.
     */
    public V getMvpView() {
        return mvpView;
    }

    /**
     * Guard to call before using the view; it throws when no view is attached, either before
     * attachView or after detachView.
     */
    public void checkViewAttach() {
        if (mvpView == null) {
            throw new RuntimeException("Please call Presenter.attachView(MvpView) before requesting data to the Presenter");
        }
    }
}
