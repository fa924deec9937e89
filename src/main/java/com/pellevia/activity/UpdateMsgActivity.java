/*
 * Lets the user edit their profile: portrait, nickname and signature, plus links to the location,
 * real-name and profile-completion screens. The current values come from the stored User. Text
 * edits go through the presenter's dialogs and come back in updateMsg, which uploads them. A new
 * portrait is picked and cropped, then compressed in onActivityResult and uploaded as a file. Each
 * success shows a toast and sends a broadcast that other screens can use to refresh.
 */
package com.pellevia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.application.User;
import com.pellevia.bean.UserInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.UpdateMsgModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.UpdateMsgPresenter;
import com.pellevia.utils.Xutils;
import com.pellevia.view.UpdateMsgView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.List;
import java.util.TreeMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UpdateMsgActivity extends BaseMvpActivity<UpdateMsgPresenter, UpdateMsgView> implements UpdateMsgView {
    /**
     * Hands PresenterLoder a factory, so each UpdateMsgPresenter it creates is paired with a new
     * UpdateMsgModel.
     */
    @Override
    public Loader<UpdateMsgPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<UpdateMsgPresenter>() {
            @Override
            public UpdateMsgPresenter create() {
                return new UpdateMsgPresenter(new UpdateMsgModel());
            }
        });
    }

    @ViewInject(R.id.update_header)
    ImageView update_header;
    @ViewInject(R.id.update_et_username)
    TextView update_et_username;
    @ViewInject(R.id.update_et_sign)
    TextView update_et_sign;
    @ViewInject(R.id.update_et_namecancel)
    TextView update_et_namecancel;
    @ViewInject(R.id.update_btn_submit)
    TextView update_btn_submit;
    @ViewInject(R.id.update_llt_header)
    LinearLayout update_llt_header;
    @ViewInject(R.id.update_llt_home)
    LinearLayout update_llt_home;
    @ViewInject(R.id.update_llt_msg_cancel)
    LinearLayout update_llt_msg_cancel;
    @ViewInject(R.id.update_llt_namecancel)
    LinearLayout update_llt_namecancel;
    @ViewInject(R.id.update_name_llt)
    LinearLayout update_name_llt;
    @ViewInject(R.id.update_sign_llt)
    LinearLayout update_sign_llt;
    /**
     * The action of the broadcast sent after every successful update. Receivers elsewhere must use
     * this exact string.
     */
    private final String RefreshAction = "com.pellevia.myfragment.refresh";

    @Override
    public void init() {
        initTitle(false, 0, "修改资料", true, null);
        UserInfo user = User.getUser(this);
        update_et_username.setText(user.getData().getNickname());
        // The name and signature fields cannot take focus, so they only display values. Changes
        // are made through the presenter's dialogs instead.
        update_et_username.setFocusable(false);
        update_et_sign.setText(user.getData().getDescription());
        update_et_sign.setFocusable(false);

        Xutils.getInstance().bindCommonImage(update_header, "http://api.example/" + user.getData().getPortrait(), ImageView.ScaleType.CENTER_CROP, true);
    }

    @Event({R.id.update_llt_header, R.id.update_llt_home, R.id.update_llt_namecancel, R.id.update_llt_msg_cancel, R.id.update_btn_submit, R.id.update_sign_llt, R.id.update_name_llt})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_llt_header:
                // The presenter's dialog starts the portrait flow. The picker itself is opened by
                // getTakePhone or getLocation.
                presenter.showDialogSelect(v, this);
                break;
            case R.id.update_llt_home:
                startActivity(new Intent(UpdateMsgActivity.this, HomeLocationActivity.class));
                break;
            case R.id.update_llt_namecancel://实名认证
                startActivity(new Intent(UpdateMsgActivity.this, RealNameActivity.class));
                break;
            case R.id.update_llt_msg_cancel://完善资料
                startActivity(new Intent(UpdateMsgActivity.this, MsgPerfectActivity.class));
                break;
            case R.id.update_name_llt://修改昵称
                // Type 0 means nickname and 1 means signature. updateMsg treats any non-zero type
                // as the signature.
                presenter.showUpdate(this, 0);
                break;
            case R.id.update_sign_llt://更改签名
                presenter.showUpdate(this, 1);
                break;
        }
    }

    private List<LocalMedia> selectList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST is the request code passed by both getTakePhone and getLocation. All three
        // must agree.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used. Its cut path exists because both pickers
            // enable cropping.
            File file = comPress(selectList.get(0).getCutPath(), this);
            Xutils.getInstance().bindCommonImage(update_header, file.getAbsolutePath(), ImageView.ScaleType.CENTER_CROP, true);
            TreeMap<String, File> fileTreeMap = new TreeMap<>();
            // The file is sent under the form field name "portrait"; the text parameters carry
            // only the token.
            fileTreeMap.put("portrait", file);
            TreeMap<String, String> param = new TreeMap<>();
            param.put("token", getToken());
            presenter.updateMsg(param, fileTreeMap);
        }
    }

    private int resultCode;

    /**
     * Scales the image to fit within 1080×1080 and writes it as a JPEG at quality 100 into the
     * public Pictures directory. It returns that new file, not the original.
     */
    private File comPress(String path, Context context) {
        return new CompressHelper.Builder(context)
                .setMaxWidth(1080)
                .setMaxHeight(1080)
                .setQuality(100)
                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                .setDestinationDirectoryPath(Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build()
                .compressToFile(new File(path));
    }

    @Override
    public void onSuccess() {
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        // Sends the refresh broadcast after both portrait and text updates, since both report
        // through this callback.
        sendBroadcast(new Intent(RefreshAction));
    }

    /**
     * Opens the camera and forces a 1:1 crop with a circular dimmed overlay to match the round
     * portrait. compress(false) leaves shrinking to comPress.
     */
    @Override
    public void getTakePhone() {
        PictureSelector.create(UpdateMsgActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .compress(false)// 是否压缩
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .circleDimmedLayer(true)// 是否圆形裁剪
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void getLocation() {
        // Single-choice gallery picker with the same square crop as the camera path, minus the
        // in-gallery camera button.
        PictureSelector.create(UpdateMsgActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)// 每行显示个数
                .sizeMultiplier(1)// glide 加载图片大小 0~1之间
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isCamera(false)// 是否显示拍照按钮
                .compress(false)// 是否压缩
                .enableCrop(true)
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .circleDimmedLayer(true)// 是否圆形裁剪
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult
    }


    @Override
    public void updateMsg(int type, String s) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put(type == 0 ? "nickname" : "description", s);
        params.put("token", getToken());
        presenter.updateMsg(params, null);
        if (type == 0) {
            update_et_username.setText(s);
        } else {
            update_et_sign.setText(s);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.update_msg_layout;
    }
}
