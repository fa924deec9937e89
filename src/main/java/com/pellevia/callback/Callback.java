/*
 * Result hand-off for model requests: the reply string goes to onSuccess and the error string to
 * onFail.
 */
package com.pellevia.callback;

/**
 * callback通过数据返回操作
 */

public interface Callback {
    void onSuccess(String result);
    void onFail(String msg);
}
