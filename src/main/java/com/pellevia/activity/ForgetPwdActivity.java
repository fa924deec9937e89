/*
 * Password reset screen: the user asks for a verification code for a phone number, then submits
 * that code with a new password typed twice. Taps go through onClick to the presenter's getCode or
 * updatePwd. Replies come back through getCodeSuccess, getCodeFail and updatePwdSuccess. The code
 * button is disabled before each request. A failure turns it back on, while a success hands it to
 * a MyTime countdown kept in time and cancelled in onDestroy.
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
import com.pellevia.model.ForgetPwdModel;
import com.pellevia.presenter.ForgetPwdPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.MyTime;
import com.pellevia.utils.Tool;
import com.pellevia.view.ForgetPwdView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ForgetPwdActivity extends BaseMvpActivity<ForgetPwdPresenter, ForgetPwdView> implements ForgetPwdView {
    @ViewInject(R.id.forget_phone)
    EditText forget_phone;
    @ViewInject(R.id.forget_code)
    EditText forget_code;
    @ViewInject(R.id.forget_pwd)
    EditText forget_pwd;
    @ViewInject(R.id.forget_qrpwd)
    EditText forget_qrpwd;
    @ViewInject(R.id.forget_submit)
    TextView forget_submit;
    @ViewInject(R.id.forget_getcode)
    TextView forget_getcode;

    @Override
    public Loader<ForgetPwdPresenter> onCreateLoader(int i, Bundle bundle) {
        return new PresenterLoder<ForgetPwdPresenter>(this, new PresenterFactory<ForgetPwdPresenter>() {
            @Override
            public ForgetPwdPresenter create() {
                return new ForgetPwdPresenter(new ForgetPwdModel());
            }
        });
    }

    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "找回密码", true, null);
    }

    @Event({R.id.forget_getcode, R.id.forget_submit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_getcode:
                String phone = forget_phone.getText().toString().trim();
                if (!Tool.isPhone(phone)) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabling the button before the request stops repeated taps from asking for more
                // codes while one is pending; getCodeFail turns it back on.
                forget_getcode.setEnabled(false);
                forget_code.requestFocus();
                presenter.getCode(phone);
                break;
            case R.id.forget_submit:
                // The phone is read and checked again because it may have been edited after the
                // code was requested.
                String phone1 = forget_phone.getText().toString().trim();
                if (!Tool.isPhone(phone1)) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                String codeStr = forget_code.getText().toString().trim();
                if (codeStr.length() == 0) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                String pwd = forget_pwd.getText().toString().trim();
                String qrpwd = forget_qrpwd.getText().toString().trim();
                // Length is checked on the trimmed text and 6 to 16 characters pass. For example,
                // "abc12" (5 characters) and any 17-character entry are rejected.
                if (pwd.length() < 6 || pwd.length() > 16) {
                    Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The confirmation is compared only after the length check. If a too-short
                // password is also mistyped, the length message shows first.
                if (!pwd.equals(qrpwd)) {
                    Toast.makeText(this, "2次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.updatePwd(phone1, codeStr, pwd);
                break;
        }
    }

    /**
     * Countdown started by the last successful code request; null until then.
     */
    MyTime time;

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancelling keeps the countdown from running on after the screen is destroyed.
        if (time != null) time.cancel();
    }

    @Override
    public void getCodeSuccess() {
        // 60000 ms in steps of 1000 ms gives sixty one-second ticks for the code button.
        time = new MyTime(60000, 1000, forget_getcode);
        time.start();
    }

    @Override
    public void getCodeFail(String msg) {
        forget_getcode.setEnabled(true);
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updatePwdSuccess(String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
        // After a successful reset the screen closes by the same path as the back key.
        onBackPressed();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.forget_pwd_layout;
    }
}
