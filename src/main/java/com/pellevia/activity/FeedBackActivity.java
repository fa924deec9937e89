/*
 * Feedback screen that collects a title, a body and a phone number, checks them when submit is
 * tapped, and passes them to a presenter whose model the loader factory builds. The presenter
 * answers through sumitSuccess, which shows the returned message and closes the screen.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.FeedBackModel;
import com.pellevia.presenter.FeedBackPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.Tool;
import com.pellevia.view.FeedBackView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FeedBackActivity extends BaseMvpActivity<FeedBackPresenter, FeedBackView> implements FeedBackView {

    @ViewInject(R.id.title)
    EditText title;
    @ViewInject(R.id.content)
    EditText content;
    @ViewInject(R.id.phone)
    EditText phone;
    @ViewInject(R.id.submit)
    TextView submit;


    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "意见反馈", true, null);
    }

    @Override
    public Loader<FeedBackPresenter> onCreateLoader(int i, Bundle bundle) {
        // The factory hands presenter and model creation over to the loader, so the activity
        // itself never builds them.
        return new PresenterLoder<FeedBackPresenter>(this, new PresenterFactory<FeedBackPresenter>() {
            @Override
            public FeedBackPresenter create() {
                return new FeedBackPresenter(new FeedBackModel());
            }
        });
    }

    @Override
    public void sumitSuccess(String msg) {
        // Prefixing "" turns a null msg into the text "null" instead of throwing.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
        onBackPressed();
    }


    /**
     * Checks run in field order and stop at the first failure, so only one toast shows. Because of
     * trim, a title or body of only spaces counts as empty.
     */
    @Event(R.id.submit)
    private void onClick(View v) {
        String titleString = title.getText().toString().trim();
        String contentStr = content.getText().toString().trim();
        String phoneStr = phone.getText().toString().trim();
        if (titleString.length() == 0) {
            Toast.makeText(this, "请输入意见标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (contentStr.length() == 0) {
            Toast.makeText(this, "请输入意见内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The trimmed phone string is what is checked here and what is sent.
        if (!Tool.isPhone(phoneStr)) {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        presenter.sumit(titleString, contentStr, phoneStr);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.feed_back_layout;
    }
}
