/*
 * Drives the settings screen: init sets the title and shows the current cache size. A single
 * annotated click handler either opens a sub-screen or acts in place by clearing the cache,
 * checking the version or logging out. The version check is a round trip: the click asks
 * SettingPresenter for the server version, and the presenter answers through onGetVersion. An
 * update prompt is then handed back to the presenter. onStartDownLoad is the SettingView callback
 * that starts a DownLoadService for a given URL.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.application.User;
import com.pellevia.bean.VersionInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.SettingModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.SettingPresenter;
import com.pellevia.service.DownLoadService;
import com.pellevia.utils.CacheUtil;
import com.pellevia.view.SettingView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SettingActivity extends BaseMvpActivity<SettingPresenter, SettingView> implements SettingView {

    @ViewInject(R.id.setting_item1)
    LinearLayout setting_item1;
    @ViewInject(R.id.setting_item2)
    LinearLayout setting_item2;
    @ViewInject(R.id.setting_item3)
    LinearLayout setting_item3;
    @ViewInject(R.id.setting_item4)
    LinearLayout setting_item4;
    @ViewInject(R.id.setting_item5)
    LinearLayout setting_item5;

    @ViewInject(R.id.cache_size)
    TextView cache_size;
    @ViewInject(R.id.exit_user)
    TextView exit_user;

    @Override
    public Loader<SettingPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<SettingPresenter>(this, new PresenterFactory<SettingPresenter>() {
            @Override
            public SettingPresenter create() {
                return new SettingPresenter(new SettingModel());
            }
        });
    }

    @Override
    public void init() {
        initTitle(false, R.mipmap.back, "系统设置", true, null);
        // Reading the cache size can throw; on failure the error is only printed and the label
        // keeps its layout text.
        try {
            String totalCacheSize = CacheUtil.getTotalCacheSize(SettingActivity.this);
            cache_size.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event({R.id.setting_item1,
            R.id.setting_item2,
            R.id.setting_item3,
            R.id.setting_item4,
            R.id.setting_item5,
            R.id.exit_user,
            R.id.setting_item6
    })
    private void onClick(View v) {
        // Stays null for the actions handled in place, so the final check starts an activity only
        // for the navigation items.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.setting_item1:
                intent = new Intent(SettingActivity.this, WebviewActivity.class);
                // WebviewActivity gets a page id and a title as extras.
                intent.putExtra("id", "4");//网页id
                intent.putExtra("title", "关于我们");
                break;
            case R.id.setting_item2:
                intent = new Intent(SettingActivity.this, FeedBackActivity.class);
                break;
            case R.id.setting_item3:
                intent = new Intent(SettingActivity.this, UpdatePwdActivity.class);
                break;
            case R.id.setting_item4:
                CacheUtil.clearAllCache(SettingActivity.this);
                Toast.makeText(SettingActivity.this, "缓存已清理", Toast.LENGTH_SHORT).show();
                // The label is set to a zero value directly rather than measuring the cache again
                // after clearing it.
                cache_size.setText("0KB");
                break;
            case R.id.setting_item5:
                presenter.getVersion();
                break;
            case R.id.exit_user:
                // Logging out stores empty strings as the token and the user, then leaves this
                // screen and sends the com.click.item1 broadcast.
                User.keepToken(SettingActivity.this, "");
                User.keepUser(SettingActivity.this, "");
                onBackPressed();
                sendBroadcast(new Intent("com.click.item1"));
                Toast.makeText(SettingActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.setting_item6:
                intent = new Intent(SettingActivity.this, SetPayPasswordActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onGetVersion(VersionInfo info) {
        int vercode = presenter.getVersionCode(SettingActivity.this);
        LogUtil.e("--vercode-->" + vercode);
        // The server version string is parsed once up front only to catch a non-numeric value; in
        // that case a toast is shown and the method returns without comparing.
        try {
            Integer.valueOf(info.getData().getApp_version());
        } catch (Exception e) {
            Toast.makeText(SettingActivity.this, "版本号解析错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // An update is offered only when the server number is strictly greater than the installed
        // version code. For example, server 12 against installed 11 shows the prompt, while 11
        // against 11 shows the up-to-date toast. setting_item5 is passed to showUpdate along with
        // the title, message and download URL.
        if (Integer.valueOf(info.getData().getApp_version()) > vercode) {
            presenter.showUpdate(SettingActivity.this,
                    setting_item5,
                    info.getData().getApp_version_title(),
                    info.getData().getApp_version_mess(),
                    info.getData().getApp_version_url());
        } else {
            Toast.makeText(SettingActivity.this, "当前是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStartDownLoad(String url) {
        // A new DownLoadService is made on each call, with this activity and the URL.
        DownLoadService downLoadService = new DownLoadService(SettingActivity.this, url);
        downLoadService.startDownFile();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.setting_layout;
    }
}
