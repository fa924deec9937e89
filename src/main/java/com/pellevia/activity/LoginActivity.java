/*
 * Login screen that checks the phone number and password on the device before calling
 * presenter.login. On Success it stores the token, opens MainActivity, sends a refresh broadcast
 * and closes itself. Forget-password opens its own screen, and register replaces this one.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.application.User;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.LoginModel;
import com.pellevia.presenter.LoginPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.Tool;
import com.pellevia.view.LoginView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginActivity extends BaseMvpActivity<LoginPresenter, LoginView> implements LoginView {
    @ViewInject(R.id.login_forget)
    TextView login_forget;
    @ViewInject(R.id.login_regis)
    TextView login_regis;
    @ViewInject(R.id.login_back)
    ImageView login_back;
    @ViewInject(R.id.login_phone)
    EditText login_phone;
    @ViewInject(R.id.login_pwd)
    EditText login_pwd;
    @ViewInject(R.id.login_submit)
    TextView login_submit;
    @ViewInject(R.id.iv_qq)
    ImageView iv_qq;
    @ViewInject(R.id.iv_wx)
    ImageView iv_wx;
    @Override
    public Loader<LoginPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<LoginPresenter>() {
            @Override
            public LoginPresenter create() {
                return new LoginPresenter(new LoginModel());
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.login_layout;
    }
    @Override
    public void init() {
        super.init();
    }

    @Override
    public void Success(String token) {
        // The token is stored before MainActivity starts and before the broadcast, so whatever
        // reacts to either can already read it.
        User.keepToken(this,token);
        startActivity(new Intent(LoginActivity.this,MainActivity.class));
        sendBroadcast(new Intent("com.pellevia.myfragment.refresh"));
        finish();
    }


    @Event({R.id.login_forget,R.id.login_regis,R.id.login_back,R.id.login_submit,R.id.iv_qq,R.id.iv_wx})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forget:
                startActivity(new Intent(this,ForgetPwdActivity.class));
                break;
            case R.id.login_regis:
                startActivity(new Intent(this,RegisActivity.class));
                // Register finishes this screen, so going back from registration does not return
                // to login.
                finish();
                break;

            case R.id.login_back:
                onBackPressed();
                break;

            case R.id.login_submit:
                // Both fields are trimmed, so spaces around the input do not count toward the
                // length check.
                String phone = login_phone.getText().toString().trim();
                String pwd = login_pwd.getText().toString().trim();
                boolean result = Tool.isPhone(phone);
                if (!result){
                    Toast.makeText(this,"手机号格式不正确",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Password length must be 6 to 16 characters inclusive: 5 characters is rejected
                // and 16 is accepted.
                if (pwd.length()<6||pwd.length()>16){
                    Toast.makeText(this,"请输入6-16密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.login(phone,pwd);
                break;
            // The QQ and WeChat icons are wired to the click handler but do nothing.
            case R.id.iv_qq:
                break;
            case R.id.iv_wx:
                break;
        }
    }
}
