/*
 * Changes the user's password. The form requires all three fields to be filled and the two new
 * entries to match before it sends the old and new password with the token to the presenter. On
 * success it shows the server's message and leaves the screen.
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
import com.pellevia.model.UpdatePwdModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.UpdatePwdPresenter;
import com.pellevia.view.UpdatePwdView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UpdatePwdActivity extends BaseMvpActivity<UpdatePwdPresenter, UpdatePwdView> implements UpdatePwdView {
    /**
     * Hands PresenterLoder a factory, so each UpdatePwdPresenter it creates is paired with a new
     * UpdatePwdModel.
     */
    @Override
    public Loader<UpdatePwdPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<UpdatePwdPresenter>() {
            @Override
            public UpdatePwdPresenter create() {
                return new UpdatePwdPresenter(new UpdatePwdModel());
            }
        });
    }

    @ViewInject(R.id.old_pwd)
    EditText old_pwd;
    @ViewInject(R.id.new_pwd)
    EditText new_pwd;
    @ViewInject(R.id.new_qrpwd)
    EditText new_qrpwd;

    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "修改密码", true, null);
    }

    @ViewInject(R.id.submit)
    TextView submit;

    @Event(value = {R.id.submit})
    private void onClick(View v) {
        String old_pwd_str = old_pwd.getText().toString().trim();
        String new_pwd_str = new_pwd.getText().toString().trim();
        String new_qrpwd_str = new_qrpwd.getText().toString().trim();
        if (old_pwd_str.length() == 0) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
        } else if (new_pwd_str.length() == 0) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (new_qrpwd_str.length() == 0) {
            Toast.makeText(this, "请确认新密码", Toast.LENGTH_SHORT).show();
        } else if (!new_pwd_str.equals(new_qrpwd_str)) {
            Toast.makeText(this, "2次输入新密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            // The confirmation entry is only checked here and is never sent.
            presenter.submit(old_pwd_str, new_pwd_str, getToken());
        }
    }


    @Override
    protected int getContentLayout() {
        return R.layout.update_pwd_layout;
    }

    @Override
    public void onSuccess(String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
        onBackPressed();
    }
}
