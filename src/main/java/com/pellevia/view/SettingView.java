package com.pellevia.view;

import com.pellevia.bean.VersionInfo;
import com.pellevia.callback.BaseMvpView;

/**
 * onGetVersion delivers a VersionInfo, and onStartDownLoad receives the download address as a
 * string.
 */
public interface SettingView extends BaseMvpView{
    void onStartDownLoad(String downUrl);
    void onGetVersion(VersionInfo versionInfo);
}
