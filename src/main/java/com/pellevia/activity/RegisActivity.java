/*
 * Registration screen: it checks a phone number, asks for a verification code, then submits phone,
 * code and password through RegisPresenter, which answers through the RegisView callbacks below.
 * The presenter comes from the Loader built in onCreateLoader. Clicks on the five views are routed
 * by the xUtils @Event annotation into a single onClick switch. When the code request succeeds, a
 * 60-second MyTime countdown starts on the code button, and onDestroy cancels it. When
 * registration succeeds, the token is stored and MainActivity opens; system back and the login
 * link both lead to LoginActivity.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.application.User;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.RegisModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.RegisPresenter;
import com.pellevia.utils.MyTime;
import com.pellevia.utils.Tool;
import com.pellevia.view.RegisView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册
 */
public class RegisActivity extends BaseMvpActivity<RegisPresenter, RegisView> implements RegisView {

    @ViewInject(R.id.regis_back)
    LinearLayout regis_back;
    @ViewInject(R.id.regis_phone)
    EditText regis_phone;
    @ViewInject(R.id.regis_code)
    EditText regis_code;
    @ViewInject(R.id.regis_pwd)
    EditText regis_pwd;
    @ViewInject(R.id.regis_getcode)
    TextView regis_getcode;
    @ViewInject(R.id.regis_submit)
    TextView regis_submit;
    @ViewInject(R.id.regis_look)
    ImageView regis_look;
    @ViewInject(R.id.regis_login)
    TextView regis_login;
    //是否显示密码
    private boolean look = false;
    //计时器
    MyTime time;

    /**
     * Applies the current look state to the password field and the eye icon together. Since look
     * starts false, the field opens masked with the regis_look_on icon.
     */
    @Override
    public void init() {
        super.init();
        if (look) {
            //显示密码明文
            regis_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            regis_look.setImageResource(R.mipmap.regis_look_off);
        } else {
            regis_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            regis_look.setImageResource(R.mipmap.regis_look_on);
        }
    }

    /**
     * 创建注册Presenter
     */
    @Override
    public Loader<RegisPresenter> onCreateLoader(int id, Bundle args) {
        // The factory builds the presenter with a new RegisModel; PresenterLoder decides when
        // create() is actually called.
        return new PresenterLoder<>(this, new PresenterFactory<RegisPresenter>() {
            @Override
            public RegisPresenter create() {
                return new RegisPresenter(new RegisModel());
            }
        });
    }

    @Event(value = {R.id.regis_back, R.id.regis_getcode, R.id.regis_submit, R.id.regis_look, R.id.regis_login})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.regis_back:
                onBackPressed();
                break;
            case R.id.regis_getcode:
                String phone = regis_phone.getText().toString().trim();
                if (!Tool.isPhone(phone)) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button is disabled before the request so repeated taps do not send duplicate
                // requests. getCodeFail turns it back on; on success it stays disabled and MyTime
                // takes it over.
                regis_getcode.setEnabled(false);
                regis_code.requestFocus();
                presenter.getCode(phone);
                break;
            case R.id.regis_submit:
                String phone2 = regis_phone.getText().toString().trim();
                // The phone is read and checked again at submit, because the field may have been
                // edited after the code was requested.
                if (!Tool.isPhone(phone2)) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                String code = regis_code.getText().toString().trim();
                if (code.length() == 0) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                String pwd = regis_pwd.getText().toString().trim();
                // The trimmed password must be 6 to 16 characters inclusive: "abc12" (5) is
                // rejected, "abcdef" (6) passes.
                if (pwd.length() < 6 || pwd.length() > 16) {
                    Toast.makeText(this, "请输入6-16位长度密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.submit(phone2, code, pwd);
                break;
            case R.id.regis_login:
                onBackPressed();
                break;
            case R.id.regis_look:
                // Icon, transformation and flag change together, keeping the same pairing as init:
                // look true means plain text with regis_look_off.
                if (look) {
                    regis_look.setImageResource(R.mipmap.regis_look_on);
                    regis_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    look = false;
                } else {
                    regis_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    regis_look.setImageResource(R.mipmap.regis_look_off);
                    look = true;
                }
                // Puts the cursor back at the end of the text after the transformation method has
                // been swapped.
                regis_pwd.setSelection(regis_pwd.getText().length());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time stays null until a code request succeeds. Cancelling it stops the countdown from
        // touching the button after the screen is gone.
        if (time != null) {
            time.cancel();
        }
    }

    /**
     * 获取验证码成功
     */
    @Override
    public void getCodeSucces() {
        //验证码成功
        time = new MyTime(60 * 1000, 1000, regis_getcode);
        // 60 * 1000 ms in total with 1000 ms ticks gives a 60-second countdown in one-second
        // steps, driving regis_getcode.
        time.start();
    }

    @Override
    public void getCodeFail(String msg) {
        //验证码失败
        regis_getcode.setEnabled(true);
        // The string concatenation turns a null message into the text "null" instead of passing
        // null to makeText.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 注册成功，保存token并跳转首页
     *
     * @param token
     */
    @Override
    public void regisSuccess(String token) {
        // The token is saved before MainActivity starts; finish() then removes this screen from
        // the back stack.
        User.keepToken(this, token);
        Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.regis_layout;
    }

    /**
     * Overridden so that system back, regis_back and regis_login all open LoginActivity and close
     * this screen.
     */
    @Override
    public void onBackPressed() {
        //返回登录页
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
