/*
 * Callbacks a presenter uses to report errors and to show or hide loading on its view.
 */
package com.pellevia.callback;

/**
 * mvp presenter获取使用
 */

public interface BaseMvpView {
    void showErr(int errCode, String msg);
    void showErr(String msg);
    void showLoding(String msg);
    void hideLoding();
}
