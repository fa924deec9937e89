/*
 * Form for adding a new delivery address or editing an existing one, chosen by the integer "type"
 * extra, where 1 means add. On first start it asks the presenter for the region tree.
 * onGetCitySuccess flattens that tree into a province list, a province-to-cities map and a
 * city-name-to-id map, which feed two linked wheel pickers in a bottom popup. Confirming the popup
 * copies the picked city id into cityid, which must not be "0" before the fields are validated and
 * sent to addAddress or updateAddress. Either success shows a toast, then returns RESULT_OK and
 * closes after a delay.
 */
package com.pellevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.bean.AddListInfo;
import com.pellevia.bean.CityInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.AddAddressModel;
import com.pellevia.presenter.AddAddressPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.Tool;
import com.pellevia.view.AddAddressView;
import com.example.zhouwei.library.CustomPopWindow;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class AddAddressActivity extends BaseMvpActivity<AddAddressPresenter, AddAddressView> implements View.OnClickListener,AddAddressView {
    private TextView selectCity;
    private EditText name;
    private EditText phone;
    private EditText detailaddress;
    private CheckBox isdefault;
    /**
     * Created anew each time the region field is tapped; select_ok and select_cancel dismiss the
     * most recent one.
     */
    private CustomPopWindow popWindow;
    private List<String> proList;
    /**
     * Province name mapped to the list of its city names, which the linked wheels use to swap city
     * lists.
     */
    private HashMap<String,List> map;
    private String proStr;
    private String cityStr;
    /**
     * Makes onStart fetch the region tree only the first time the activity starts, not on every
     * return to the foreground.
     */
    private boolean isfirst = true;
    /**
     * City name mapped to region id; a name repeated under two provinces keeps the id of the one
     * read last.
     */
    private HashMap<String,String> citymap;
    /**
     * "0" means no region chosen yet and blocks submit; in edit mode it starts as the saved
     * address's region id.
     */
    private String cityid = "0";
    /**
     * Region id of the city last picked on the wheel; it is copied into cityid only when the
     * popup's OK is tapped.
     */
    private String selectId= "4";
    /**
     * Set only in edit mode; updateAddress needs it to name the record being changed.
     */
    private String addressid;

    @Override
    protected int getContentLayout() {
        return R.layout.add_address_layout;
    }

    @Override
    public void init() {
        initTitle(false, 0, getIntent().getStringExtra("title"), true, null);
        selectCity = findViewById(R.id.add_address_selectcity);
        name = findViewById(R.id.receiver_name);
        phone = findViewById(R.id.receiver_phone);
        detailaddress = findViewById(R.id.receiver_detailaddress);
        isdefault = findViewById(R.id.receiver_isdefault);
        isdefault.setChecked(false);
        TextView submit = findViewById(R.id.receiver_submit);
        // Any value other than 1, including the default 0, takes the edit path and requires a
        // serializable "bean" extra.
        int type = getIntent().getIntExtra("type",0);
        submit.setText(type==1?"添加地址":"修改地址");
        if (type!=1){
            AddListInfo.DataBean.AddressBean addressBean = (AddListInfo.DataBean.AddressBean)getIntent().getExtras().getSerializable("bean");
            LogUtil.e("--bean--"+addressBean.getPhone_mob());
            name.setText(addressBean.getConsignee());
            phone.setText(addressBean.getPhone_mob());
            detailaddress.setText(addressBean.getAddress());
            selectCity.setText(addressBean.getRegion_name());
            addressid = addressBean.getAddr_id();
            String isdefault1 = addressBean.getIs_default();
            cityid = addressBean.getRegion_id();
            // Any is_default value other than "0" leaves the box checked.
            if (isdefault1.equals("0")){
                isdefault.setChecked(false);
            }else {
                isdefault.setChecked(true);
            }
        }
        submit.setOnClickListener(this);
        selectCity.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isfirst){
            presenter.getCity();
            isfirst = false;
        }
    }

    @Override
    public Loader<AddAddressPresenter> onCreateLoader(int id, Bundle args) {
        // The presenter is obtained through a loader whose factory builds it with a new
        // AddAddressModel.
        return new PresenterLoder<>(this, new PresenterFactory<AddAddressPresenter>() {
            @Override
            public AddAddressPresenter create() {
                return new AddAddressPresenter(new AddAddressModel());
            }
        });
    }

    private void selectCity(View anchor){
        // The content is inflated and wired up before the popup is built, so the wheels already
        // hold their data when it shows.
        View contentView = LayoutInflater.from(this).inflate(R.layout.seletcity_layout, null);
        handleLogic(contentView);
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.ActionSheetDialogAnimation)
                .setFocusable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void handleLogic(View contentView){
        WheelView proselect = contentView.findViewById(R.id.wheelview_pro);
        WheelView cityselect = contentView.findViewById(R.id.wheelview_city);
        contentView.findViewById(R.id.select_ok).setOnClickListener(this);
        contentView.findViewById(R.id.select_cancel).setOnClickListener(this);
        proselect.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        proselect.setSkin(WheelView.Skin.Holo); // Holo皮肤
        // Five rows are visible; provinces wrap around when scrolled past the end, while cities
        // stop at the ends.
        proselect.setWheelSize(5);
        proselect.setLoop(true);
        proselect.setWheelData(proList);

        cityselect.setWheelAdapter(new ArrayWheelAdapter(this)); // 文本数据源
        cityselect.setSkin(WheelView.Skin.Holo); // Holo皮肤
        cityselect.setWheelSize(5);
        cityselect.setLoop(false);
        // With no provinces, the city wheel gets no data and neither wheel gets listeners or
        // links, so OK then copies whatever selectId and the names already held.
        if (proList.size()==0){
            return;
        }
        // The city wheel opens on the cities of the first province; a province with no cities has
        // no map entry and gives null here.
        cityselect.setWheelData(map.get(proList.get(0)));


        proselect.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // proStr and cityStr are set only by these listeners, so the text shown after OK
                // is whatever they last reported.
                proStr = o+"";
            }
        });

        cityselect.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                cityStr = o+"";
                // Looks the id up by city name, so citymap must be filled from the same region
                // tree as the wheel data.
                selectId = citymap.get(o);
            }
        });
        // Linking makes the city wheel follow the province wheel, taking its rows from map under
        // the selected province's name.
        proselect.join(cityselect);
        proselect.joinDatas(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_address_selectcity:
                // The wheels are built from the region list, so before it has arrived the tap
                // does nothing.
                if (proList == null) return;
                // The keyboard is hidden first so it does not cover the popup shown at the bottom.
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                selectCity(v);
                break;
            case R.id.select_ok:
                // cityid changes only on this path, so closing with cancel keeps the previous
                // region.
                popWindow.dissmiss();
                cityid = selectId;
                // Province and city names are joined with no separator for display.
                selectCity.setText(proStr+cityStr);
                break;
            case R.id.select_cancel:
                popWindow.dissmiss();
                break;
            case R.id.receiver_submit:
                // This default of 2 differs from init's 0, but both mean edit, since only 1 adds.
                int typ = getIntent().getIntExtra("type",2);
                String nameStr = name.getText().toString().trim();
                String phoneStr = phone.getText().toString().trim();
                String detailStr = detailaddress.getText().toString().trim();
                boolean defaultb = isdefault.isChecked();


                LogUtil.e("--cityid--"+cityid);

                // The required-field check runs before the phone format check, so an empty form
                // gets the completeness message rather than the format one.
                if (nameStr.length()==0||phoneStr.length()==0||detailStr.length()==0||cityid.equals("0")){
                    Toast.makeText(this,"请填写完整后提交",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!Tool.isPhone(phoneStr)){
                    Toast.makeText(this,"手机号码格式不正确",Toast.LENGTH_SHORT).show();
                    return;
                }

                if (typ ==1){
                    // The default flag is sent as "1" or "0"; addAddress and updateAddress take
                    // their arguments in different orders, so each call must match its own
                    // signature.
                    presenter.addAddress(getToken(),nameStr,cityid, phoneStr,defaultb?"1":"0",detailStr);
                }else {
                    presenter.updateAddress(getToken(),addressid,cityid,defaultb?"1":"0",nameStr,phoneStr,detailStr);
                }
                break;
        }
    }

    @Override
    public void onGetCitySuccess(CityInfo cityInfo) {
        proList = new ArrayList<>();
        List<CityInfo.DataBean> data = cityInfo.getData();
        // First pass collects province names in server order, which becomes the wheel's row order.
        for (int i = 0;i<data.size();i++){
            proList.add(data.get(i).getRegion_name());
        }
        map = new HashMap<>();
        citymap = new HashMap<>();
        List<String> list = null;
        for (int i =0;i<data.size();i++){
            for (int j=0;j<data.get(i).getChildren().size();j++){
                citymap.put(data.get(i).getChildren().get(j).getRegion_name(),data.get(i).getChildren().get(j).getRegion_id());
                // Each province starts a new list at its first child and stores it after its last.
                // For children [X, Y], j=0 creates the list with X, and j=1 adds Y and puts [X,
                // Y]. A province with no children adds nothing to map.
                if (j==0){
                    list = new ArrayList<>();
                }
                list.add(data.get(i).getChildren().get(j).getRegion_name());
                if (j == data.get(i).getChildren().size()-1){
                    map.put(data.get(i).getRegion_name(),list);
                }
            }
        }
    }

    @Override
    public void onAddressSuccess() {
        Toast.makeText(this,"添加成功",Toast.LENGTH_SHORT).show();
        // The 1500 ms delay lets the toast be seen before the activity reports RESULT_OK to its
        // caller and closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, 1500);
    }

    @Override
    public void onUpdateSuccess() {
        Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show();
        // Same delayed RESULT_OK and close as onAddressSuccess, after the update toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, 1500);
    }
}
