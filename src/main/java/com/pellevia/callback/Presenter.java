/*
 * Contract for a presenter bound to a BaseMvpView: attachView gives it a view, and detachView
 * releases it.
 */
package com.pellevia.callback;

/**
 * mvp presenter基类interface
 */

public interface Presenter<V extends BaseMvpView> {
    void attachView(V view);
    void detachView();
}
