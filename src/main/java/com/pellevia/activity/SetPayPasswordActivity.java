/*
 * Pay-password change screen: init looks up the views by id and wires submit to change(). change()
 * requires all three trimmed fields to be non-empty and the new password to equal its
 * confirmation. It then sends the old password, the new one and the confirmation, with the login
 * token, to SetPayPasswordPresenter.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.application.User;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.SetPayPasswordModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.SetPayPasswordPresenter;
import com.pellevia.view.SetPayPasswordView;

/**
 * 设置支付密码
 */

public class SetPayPasswordActivity extends BaseMvpActivity<SetPayPasswordPresenter, SetPayPasswordView> implements SetPayPasswordView {


    EditText old_pwd, new_pwd, new_qrpwd;
    TextView submit;

    @Override
    public Loader<SetPayPasswordPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<SetPayPasswordPresenter>(this, new PresenterFactory<SetPayPasswordPresenter>() {
            @Override
            public SetPayPasswordPresenter create() {
                return new SetPayPasswordPresenter(new SetPayPasswordModel());
            }
        });
    }


    @Override
    public void init() {
        initTitle(false, 0, "支付密码", true, null);
        submit = (TextView) findViewById(R.id.submit);
        old_pwd = (EditText) findViewById(R.id.old_pwd);
        new_pwd = (EditText) findViewById(R.id.new_pwd);
        new_qrpwd = (EditText) findViewById(R.id.new_qrpwd);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change();
            }
        });

    }

    /**
     * 修改密码
     */
    private void change() {
        String old_pwd_str = old_pwd.getText().toString().trim();
        String new_pwd_str = new_pwd.getText().toString().trim();
        String new_qrpwd_str = new_qrpwd.getText().toString().trim();
        if (old_pwd_str.length() == 0) {
            Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (new_pwd_str.length() == 0) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (new_qrpwd_str.length() == 0) {
            Toast.makeText(this, "请确认新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is made after trimming, so "123456 " and "123456" count as equal.
        if (!new_pwd_str.equals(new_qrpwd_str)) {
            Toast.makeText(this, "2次输入新密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // The stored token string is only tested for emptiness; the token actually sent comes from
        // getLoginInfo(...).getData(). When nothing is stored, the method returns without a
        // message.
        if (!TextUtils.isEmpty(User.getTokenStr(this))) {
            String token = User.getLoginInfo(this).getData().getToken();
            presenter.changePassword(token, old_pwd_str, new_pwd_str, new_qrpwd_str);
        }
    }
    @Override
    protected int getContentLayout() {
        return R.layout.activity_set_pay_password;
    }
}
