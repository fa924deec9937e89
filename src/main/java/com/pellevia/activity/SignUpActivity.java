/*
 * Collects a sign-up form and submits it through SignUpPresenter. The course choices arrive as a
 * serialized TextInfo list extra read in init. Picking a course opens MySignActivity with just the
 * labels, and the returned position is mapped back to the list to get both the label and the id.
 * The date comes from a TimeSelector dialog. The submit button checks each field in order, stops
 * at the first failure with a toast, and then calls submit with the "id" extra and the token;
 * onSuccess shows the server message and closes the screen.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.bean.TextInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.SignUpModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.SignUpPresenter;
import com.pellevia.utils.DataTimeTool;
import com.pellevia.utils.Tool;
import com.pellevia.view.SignUpView;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SignUpActivity extends BaseMvpActivity<SignUpPresenter, SignUpView> implements SignUpView {

    @ViewInject(R.id.name)
    EditText name;
    @ViewInject(R.id.age)
    EditText age;
    @ViewInject(R.id.school)
    EditText school;
    @ViewInject(R.id.phone)
    EditText phone;
    @ViewInject(R.id.select_course_llt)
    LinearLayout select_course_llt;
    @ViewInject(R.id.select_time_llt)
    LinearLayout select_time_llt;
    @ViewInject(R.id.btn_sign)
    TextView btn_sign;

    @ViewInject(R.id.course_tv)
    TextView course_tv;
    @ViewInject(R.id.time_tv)
    TextView time_tv;

    /**
     * Course options passed in by the caller under "list"; they must be set before the course
     * picker or onActivityResult uses them.
     */
    private List<TextInfo> list;

    /**
     * Id of the chosen course, set only in onActivityResult; it is what submit sends, while
     * course_tv holds the visible label.
     */
    private String course_id;

    @Override
    public Loader<SignUpPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<SignUpPresenter>(this, new PresenterFactory<SignUpPresenter>() {
            @Override
            public SignUpPresenter create() {
                return new SignUpPresenter(new SignUpModel());
            }
        });
    }

    @Override
    public void init() {
        super.init();
        list = (List<TextInfo>) getIntent().getSerializableExtra("list");
        initTitle(false, 0, "我要报名", true, null);
    }


    @Event({R.id.select_course_llt, R.id.select_time_llt, R.id.btn_sign})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_course_llt:
                // Only the display strings are sent, and their indexes match list, which lets the
                // returned position look up the id.
                ArrayList<String> listdata = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    listdata.add(list.get(i).getStr());
                }
                Intent intent = new Intent(SignUpActivity.this, MySignActivity.class);
                intent.putStringArrayListExtra("data", listdata);
                // Request code 105 is matched again in onActivityResult.
                startActivityForResult(intent, 105);
                break;
            case R.id.select_time_llt:
                // The dialog starts at the current time, is bounded by the fixed end value given
                // below, and is limited to year, month and day.
                String defaultdate = DataTimeTool.formatTime(Tool.getTime(), "yyyy-MM-dd HH:mm");
                TimeSelector timeSelector = new TimeSelector(SignUpActivity.this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        LogUtil.e("---" + time);
                        // The selector returns text in the "yyyy-MM-dd HH:mm" shape; the first ten
                        // characters keep just the year-month-day part.
                        time_tv.setText(time.substring(0, 10));
                    }
                }, defaultdate, "2050-01-01 00:00");
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show();
                break;
            case R.id.btn_sign:
                String name_str = name.getText().toString().trim();
                String age_str = age.getText().toString().trim();
                String school_str = school.getText().toString().trim();
                String phone_str = phone.getText().toString().trim();
                String course_str = course_tv.getText().toString().trim();
                String time_str = time_tv.getText().toString().trim();
                // The sign-up target id comes from the launching intent's "id" extra.
                String activity_id = getIntent().getStringExtra("id");
                if (name_str.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (age_str.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "请输入年龄", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (school_str.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "请输入学校名称", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The phone number is checked with Tool.isPhone, unlike the other fields, which
                // only need to be non-empty.
                if (!Tool.isPhone(phone_str)) {
                    Toast.makeText(SignUpActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Course and time are checked through their display labels, which only the two
                // pickers fill.
                if (course_str.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "请选择课程", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (time_str.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "请选择时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // course_id is sent rather than the label checked above. Arguments follow the
                // presenter's order: phone comes before course, and school comes after it.
                presenter.submit(activity_id, name_str, age_str, phone_str, course_id, school_str, time_str, getToken());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 105:
                if (resultCode == RESULT_OK) {
                    // A missing "position" extra falls back to 0, the first course.
                    int position = data.getIntExtra("position", 0);
                    course_tv.setText(list.get(position).getStr());
                    course_id = list.get(position).getId();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String msg) {
        Toast.makeText(SignUpActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
        // Closes the form after the toast once the presenter reports success.
        onBackPressed();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.signup_layout;
    }
}
