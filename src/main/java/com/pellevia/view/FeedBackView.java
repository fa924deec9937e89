/*
 * sumitSuccess is the only callback, and it receives a message string.
 */
package com.pellevia.view;

import com.pellevia.callback.BaseMvpView;

public interface FeedBackView extends BaseMvpView{
    void sumitSuccess(String msg);
}
