/*
 * Unlike most of these views, does not extend BaseMvpView; reports a ClassInfo or a message.
 */
package com.pellevia.view;

import com.pellevia.bean.ClassInfo;

public interface ClassView {
    void onSuccess(ClassInfo info);
    void onFail(String errMsg);
}
