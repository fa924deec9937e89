/*
 * Lets the user complete a child's profile (name, birthday, gender and hobbies), prefilled from
 * the server. On the first onStart it asks the presenter for the stored profile, and onGetSuccess
 * fills the fields and builds the hobby grid. The birthday comes from a date picker, and gender
 * text arrives through getGender. Submit checks the name and birthday, turns the gender text into
 * a code and passes everything to presenter.sumitSuccess. Its success callback shows the message
 * and closes the screen.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.HobbyAdapter;
import com.pellevia.bean.MsgPerfectInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MsgPerfectModel;
import com.pellevia.presenter.MsgPerfectPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.DataTimeTool;
import com.pellevia.utils.Tool;
import com.pellevia.view.MsgPerfectView;

import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MsgPerfectActivity extends BaseMvpActivity<MsgPerfectPresenter, MsgPerfectView> implements MsgPerfectView {

    @ViewInject(R.id.perfect_name)
    EditText perfect_name;
    @ViewInject(R.id.perfect_llt_birthday)
    LinearLayout perfect_llt_birthday;
    @ViewInject(R.id.perfect_llt_gender)
    LinearLayout perfect_llt_gender;
    @ViewInject(R.id.perfect_recycle)
    RecyclerView perfect_recycle;
    @ViewInject(R.id.perfect_age)
    TextView perfect_age;
    @ViewInject(R.id.perfect_et_birthday)
    TextView perfect_et_birthday;
    @ViewInject(R.id.perfect_et_gender)
    TextView perfect_et_gender;
    @ViewInject(R.id.perfect_submit)
    TextView perfect_submit;
    private HobbyAdapter adapter;
    /**
     * Limits the profile fetch to the first onStart, so later starts, such as a return from
     * another screen, do not reload the profile and overwrite what the user typed.
     */
    private boolean isfirst=true;

    @Override
    protected int getContentLayout() {
        return R.layout.msg_perfect_layout;
    }

    @Override
    public Loader<MsgPerfectPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<MsgPerfectPresenter>() {
            @Override
            public MsgPerfectPresenter create() {
                return new MsgPerfectPresenter(new MsgPerfectModel());
            }
        });
    }

    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "宝宝信息完善", true, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isfirst){
            presenter.getSuccess(getToken());
            isfirst=false;
        }
    }

    @Event({R.id.perfect_llt_birthday, R.id.perfect_llt_gender, R.id.perfect_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.perfect_llt_birthday:
                // The picker range runs from its fixed start up to Tool.getTime() formatted as
                // "yyyy-MM-dd HH:mm".
                String endstr = DataTimeTool.formatTime(Tool.getTime(), "yyyy-MM-dd HH:mm");
                TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        LogUtil.e("---" + time);
                        // The picker returns "yyyy-MM-dd HH:mm"; the first 10 characters keep only
                        // the "yyyy-MM-dd" date part.
                        perfect_et_birthday.setText(time.substring(0, 10));
                    }
                }, "1970-01-01 00:00", endstr);
                // Only year, month and day can be picked, so the time part is not chosen.
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show();

                break;
            case R.id.perfect_llt_gender:
                // getGender is the callback that writes a chosen gender into perfect_et_gender,
                // which submit reads later.
                presenter.showGender(this, view);
                break;
            case R.id.perfect_submit:
                // The adapter is only created in onGetSuccess; before the profile has loaded no
                // hobby is shown, so none is sent.
                String hobbies = adapter == null ? "" : adapter.getClick();
                LogUtil.e("--" + hobbies);
                String name = perfect_name.getText().toString().trim(),
                        birthday = perfect_et_birthday.getText().toString().trim(),
                        gender = perfect_et_gender.getText().toString().trim();
                // Only the name and birthday are required, checked in that order, and the first
                // missing one stops the submit; an empty gender is sent as 2.
                if (name.length() == 0) {
                    Toast.makeText(this, "请输入宝宝姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (birthday.length() == 0) {
                    Toast.makeText(this, "请选择宝宝生日", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.sumitSuccess(birthday, getToken(), getGenderStr(gender), name, hobbies);
                break;
        }
    }

    /**
     * Maps the shown gender text to the code that is sent: "男" gives 1, "女" gives 0, and anything
     * else, including empty text, gives 2.
     */
    private int getGenderStr(String g) {
        if (g.equals("男")) {
            return 1;
        } else if (g.equals("女")) {
            return 0;
        }
        return 2;
    }

    @Override
    public void onGetSuccess(MsgPerfectInfo data) {
        perfect_name.setText(data.getData().getStore_name());
        // Puts the cursor after the prefilled name, so typing appends to it.
        perfect_name.setSelection(perfect_name.getText().length());
        // A null age or birthday shows as empty text; other values become text through + "".
        perfect_age.setText(data.getData().getAge() == null ? "" : data.getData().getAge() + "");
        perfect_et_birthday.setText(data.getData().getBirthday() == null ? "" : data.getData().getBirthday() + "");
        perfect_et_gender.setText(data.getData().getGender());
        List<MsgPerfectInfo.DataBean.HobbiesBean> hobbies = data.getData().getHobbies();
        // Four hobbies per row. Each call installs a new HobbyAdapter, and that field is what
        // submit reads the selected hobbies from with getClick.
        perfect_recycle.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new HobbyAdapter(hobbies);
        perfect_recycle.setAdapter(adapter);
    }

    @Override
    public void sumitSuccess(String message) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
        // Closes the screen only after the presenter reports success; the fields stay as they are
        // otherwise.
        finish();
    }

    @Override
    public void getGender(String gender) {
        perfect_et_gender.setText(gender);
    }
}
