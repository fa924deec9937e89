/*
 * Does not extend BaseMvpView; passes the view either a UserInfo or an error message.
 */
package com.pellevia.view;

import com.pellevia.bean.UserInfo;

public interface MyFragmentView{
    void onSuccess(UserInfo info);
    void onError(String msg);
}
