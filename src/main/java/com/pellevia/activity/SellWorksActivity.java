/*
 * Form for publishing a work, an unused item or an auction lot. The "title" intent extra picks the
 * mode: "卖作品" and "卖闲置" show the fixed-price block llt_2item and set nexttype, and any other value
 * shows the auction block llt_6item. Images chosen through PictureSelector come back in
 * onActivityResult and go to presenter.piccomp. The presenter posts the processed PicInfo list to
 * handler, which appends it to the SendPicAdapter grid. The category picked in CateClassActivity
 * sets type. Submit checks the fields and calls uploads for fixed price or upLoad for auctions,
 * and getSuccess then toasts and goes back.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.SendPicAdapter;
import com.pellevia.bean.PicInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.SellWorkModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.SellWorkPresenter;
import com.pellevia.utils.DataTimeTool;
import com.pellevia.utils.Tool;
import com.pellevia.view.SellWorkView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布作品、闲置或拍卖
 */
public class SellWorksActivity extends BaseMvpActivity<SellWorkPresenter, SellWorkView> implements SellWorkView {

    @ViewInject(R.id.gridview)
    GridView gridview;
    @ViewInject(R.id.title)
    EditText title;
    @ViewInject(R.id.msg)
    EditText msg;
    @ViewInject(R.id.prince)
    EditText prince;
    @ViewInject(R.id.start_prince)
    EditText start_prince;
    @ViewInject(R.id.ensure_prince)
    EditText ensure_prince;
    @ViewInject(R.id.add_prince)
    EditText add_prince;
    @ViewInject(R.id.select_start_time)
    TextView select_start_time;
    @ViewInject(R.id.select_end_time)
    TextView select_end_time;
    @ViewInject(R.id.submit)
    TextView submit;
    private SendPicAdapter adapter;
    @ViewInject(R.id.llt_2item)
    LinearLayout llt_2item;
    @ViewInject(R.id.llt_6item)
    LinearLayout llt_6item;
    @ViewInject(R.id.select_llt6_class)
    TextView select_llt6_class;
    /**
     * Category id returned by CateClassActivity under request 104 or 105; submit refuses to
     * continue while it is empty.
     */
    private String type;
    @ViewInject(R.id.llt_2item_class)
    TextView llt_2item_class;
    /**
     * Passed to CateClassActivity as the "type" extra. It is set only in the two fixed-price modes
     * and stays null for auctions.
     */
    private String nexttype;

    @Override
    public Loader<SellWorkPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<SellWorkPresenter>(this, new PresenterFactory<SellWorkPresenter>() {
            @Override
            public SellWorkPresenter create() {
                return new SellWorkPresenter(new SellWorkModel());
            }
        });
    }

    @Override
    public void init() {
        // The activity must be started with a "title" extra, since equals is called on it directly
        // below and again at submit.
        String typename = getIntent().getStringExtra("title");
        initTitle(false, R.mipmap.left_close, typename, true, null);
        // Matching is exact on the Chinese labels. Any other title, including an unexpected one,
        // falls into the auction layout.
        if (typename.equals("卖作品")) {
            //卖作品
            llt_2item.setVisibility(View.VISIBLE);
            llt_6item.setVisibility(View.GONE);
            nexttype = "production";
        } else if (typename.equals("卖闲置")) {
            llt_2item.setVisibility(View.VISIBLE);
            llt_6item.setVisibility(View.GONE);
            nexttype = "unused";
        } else {
            //其它
            llt_2item.setVisibility(View.GONE);
            llt_6item.setVisibility(View.VISIBLE);
        }
        int picwidth = Tool.getPixWidth(this);
        adapter = new SendPicAdapter(null, picwidth);
        gridview.setAdapter(adapter);
        // The grid is seeded with one non-picture entry (ispic false, asset add_pic.png) before
        // any real image is added.
        List<PicInfo> piclist = new ArrayList<>();
        PicInfo info = new PicInfo();
        info.setPath("assets://add_pic.png");
        info.setIspic(false);
        piclist.add(info);
        adapter.setData(piclist);

        // Tapping any cell asks the presenter to show its selection dialog anchored on that view,
        // then hides the keyboard.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.showDialogSelect(view, SellWorksActivity.this);
                Tool.hideKeybord(SellWorksActivity.this, view);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used, so a cancelled picker or category screen leaves the
        // pictures, labels and type unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera and gallery both return with CHOOSE_REQUEST, so this one branch handles
                // both. The list goes to piccomp together with handler, which receives the result.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    presenter.piccomp(this, handler, list);
                    break;
                // 104 comes from the auction category view and 105 from the fixed-price one. Both
                // write the same type field, each into its own label.
                case 104:
                    //分类
                    select_llt6_class.setText(data.getStringExtra("name"));
                    type = data.getStringExtra("id");
                    break;
                case 105:
                    llt_2item_class.setText(data.getStringExtra("name"));
                    type = data.getStringExtra("id");
                    break;
            }
        }
    }

    /**
     * Created with the no-argument constructor during field initialisation, so the handler is tied
     * to the main thread's looper and addData runs on the UI thread. Only what == 0 is handled,
     * with obj cast to List<PicInfo>.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                List<PicInfo> list = (List<PicInfo>) msg.obj;
                adapter.addData(list);
            }
        }
    };

    @Override
    public void getTakePhone() {
        // Camera capture of a single image, with no library compression or cropping; the result
        // returns under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(false)
                .enableCrop(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void getLocation() {
        // Gallery selection of up to 9 images shown 3 per row, without a camera tile, compression
        // or cropping.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .sizeMultiplier(1f)
                .maxSelectNum(9)
                .isCamera(false)
                .compress(false)
                .enableCrop(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Event(value = {R.id.select_start_time, R.id.select_end_time, R.id.submit,
            R.id.select_llt6_class, R.id.llt_2item_class})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.llt_2item_class:
                // nexttype ("production" or "unused") tells CateClassActivity which category set
                // to list for the fixed-price modes.
                Intent intent = new Intent(this, CateClassActivity.class);
                intent.putExtra("type", nexttype);
                startActivityForResult(intent, 105);
                break;
            case R.id.select_llt6_class:
                // The auction category request sends no type extra.
                startActivityForResult(new Intent(this, CateClassActivity.class), 104);
                break;
            case R.id.select_start_time:
                String etime = DataTimeTool.formatTime(Tool.getTime(), "yyyy-MM-dd HH:mm");
                // The picker's upper bound is Tool.getTime() parsed as an int plus 86400 * 30 =
                // 2,592,000, which is 30 days when the value is in seconds. The result is
                // formatted with the same pattern as the lower bound.
                String ltime = DataTimeTool.formatTime((Integer.valueOf(Tool.getTime()) + 86400 * 30) + "", "yyyy-MM-dd HH:mm");
                TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        LogUtil.e("---" + time);
                        select_start_time.setText(time);
                    }
                }, etime, ltime);
                // YMDHM mode lets the user pick down to the minute. The chosen string is written
                // straight into the label, and submit reads it back from there.
                timeSelector.setMode(TimeSelector.MODE.YMDHM);
                timeSelector.show();
                break;
            case R.id.select_end_time:
                String s_etime = DataTimeTool.formatTime(Tool.getTime(), "yyyy-MM-dd HH:mm");
                // Same window as the start time: from now to 2,592,000 seconds later.
                String s_ltime = DataTimeTool.formatTime((Integer.valueOf(Tool.getTime()) + 86400 * 30) + "", "yyyy-MM-dd HH:mm");
                TimeSelector s_timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        LogUtil.e("---" + time);
                        select_end_time.setText(time);
                    }
                }, s_etime, s_ltime);
                s_timeSelector.setMode(TimeSelector.MODE.YMDHM);
                s_timeSelector.show();
                break;
            case R.id.submit:
                // The shared checks run in order — title, description, pictures, category — and
                // the first failure shows a toast and stops.
                String t = title.getText().toString().trim();
                String m = msg.getText().toString().trim();
                List<PicInfo> piclist = adapter.getpic();
                if (t.length() == 0) {
                    Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The description must be at least 2 characters after trimming; "a" is rejected
                // and "ab" passes.
                if (m.length() < 2) {
                    Toast.makeText(this, "描述不能低于2个字", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list from adapter.getpic() must hold at least 2 entries to pass.
                if (piclist.size() <= 1) {
                    Toast.makeText(this, "请上传相关照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(type)) {
                    Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                String name = getIntent().getStringExtra("title");
                // The mode is derived again from the same title extra as in init, so the branch
                // taken here matches the block that is visible.
                if (name.equals("卖作品") || name.equals("卖闲置")) {
                    //一口价
                    String price = prince.getText().toString().trim();
                    if (price.length() == 0) {
                        Toast.makeText(this, "请输入一口价", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The argument order is price, title, type, description, pictures, which
                    // differs from the order upLoad takes below.
                    presenter.uploads(getToken(), price, t, type, m, piclist);
                } else {
                    //拍卖
                    String start = start_prince.getText().toString().trim();
                    String ensure = ensure_prince.getText().toString().trim();
                    String add = add_prince.getText().toString().trim();
                    // The two times are the strings the TimeSelector handlers wrote into the
                    // labels; they stay empty until a time is chosen.
                    String stime = select_start_time.getText().toString().trim();
                    String etime2 = select_end_time.getText().toString().trim();
                    if (start.length() == 0) {
                        Toast.makeText(this, "请输入起拍价", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (ensure.length() == 0) {
                        Toast.makeText(this, "请输入保证金", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (add.length() == 0) {
                        Toast.makeText(this, "请输入加价幅度", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (stime.length() == 0) {
                        Toast.makeText(this, "请选择开拍时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (etime2.length() == 0) {
                        Toast.makeText(this, "请选择结束拍卖时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The auction call takes title, description, start price, deposit, increment,
                    // start time, end time, category, pictures.
                    presenter.upLoad(getToken(), t, m, start, ensure, add, stime, etime2, type, piclist);
                }
                break;
        }
    }

    @Override
    public void getSuccess(String info) {
        // The concatenation turns a null message into "null"; onBackPressed then closes the form
        // after a successful publish.
        Toast.makeText(this, "" + info, Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_sell_works;
    }
}
