/*
 * Home location picker on a Baidu map. On the first start it looks up the home coordinates saved
 * in the login info, unless the saved latitude and longitude strings are equal; in that case it
 * waits for a device fix from the app's shared LocationService. Typing in the search box starts a
 * text search in the shown city, and the presenter answers through onPoiList, onSuccessSearch and
 * getLocation. The last two set templatlng and move the marker. Save posts templatlng with the
 * token, and on success writes it into the stored login info.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiResult;
import com.pellevia.R;
import com.pellevia.application.App;
import com.pellevia.application.User;
import com.pellevia.bean.LoginResultInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.HomeLocationModel;
import com.pellevia.presenter.HomeLocationPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.service.LocationService;
import com.pellevia.utils.Tool;
import com.pellevia.view.HomeLocationView;
import com.google.gson.Gson;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class HomeLocationActivity extends BaseMvpActivity<HomeLocationPresenter, HomeLocationView> implements HomeLocationView {

    private LocationService locationService;
    @ViewInject(R.id.bmapView)
    MapView mMapView;
    @ViewInject(R.id.home_locaiton_et)
    EditText home_locaiton_et;
    @ViewInject(R.id.home_location_city)
    TextView home_location_city;
    @ViewInject(R.id.home_top_llt)
    LinearLayout home_top_llt;
    private BaiduMap map;
    /**
     * Point to save; only onSuccessSearch and getLocation set it, and while it is null the save
     * tap only shows a toast.
     */
    private LatLng templatlng;

    @Override
    public Loader<HomeLocationPresenter> onCreateLoader(int i, Bundle bundle) {
        return new PresenterLoder<HomeLocationPresenter>(this, new PresenterFactory<HomeLocationPresenter>() {
            @Override
            public HomeLocationPresenter create() {
                return new HomeLocationPresenter(new HomeLocationModel());
            }
        });
    }

    @Override
    public void init() {
        super.init();
        TextView textView = new TextView(this);
        textView.setText("保存");
        textView.setTextColor(ContextCompat.getColor(this, R.color.dash_line));
        initTitle(false, 0, "家的位置", false, textView);
        // The save handler goes on the title's right-side view. Without a chosen point it shows a
        // toast instead of calling the presenter.
        getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (templatlng == null) {
                    Toast.makeText(HomeLocationActivity.this, "请选址家的位置后提交", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.sumitLocation(templatlng, getToken());
            }
        });
        home_locaiton_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, the search key included, searches within the city currently
                // shown, which a device fix or a search reply may have filled in.
                presenter.txtSearch(home_location_city.getText().toString().trim(), home_locaiton_et.getText().toString().trim());
                return true;
            }
        });
        locationService = ((App) getApplication()).locationService;
        locationService.registerListener(mListener);
        // The listener registered here is removed in onStop; onStart registers it again only while
        // locating is true.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());

    }

    private boolean isfirst = true;
    /** The device fix is still awaited, so a return to the screen registers and starts location again. */
    private boolean locating;

    @Override
    protected void onStart() {
        super.onStart();
        if (isfirst) {
            isfirst = false;
            LoginResultInfo.DataBean.LocationBean locationBean = User.getLoginInfo(this).getData().getLocation();
            // Equal strings are taken as no saved home, which leads to a device fix. For example,
            // lat "0" with lng "0" starts location, while "30.5" with "114.3" goes to SearchData.
            // Double.valueOf throws on text that is not a number.
            if (!locationBean.getLat().equals(locationBean.getLng())) {
                presenter.SearchData(new LatLng(Double.valueOf(locationBean.getLat()),
                        Double.valueOf(locationBean.getLng())));
                return;
            }
            locating = true;
            locationService.start();
        } else if (locating) {
            locationService.registerListener(mListener);
            locationService.start();
        }
    }

    @Override
    protected void onStop() {
        // Location is stopped whenever the screen is hidden; onStart restarts it if no fix has
        // been accepted yet.
        locationService.unregisterListener(mListener);
        locationService.stop();
        super.onStop();
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only GPS, network and offline fixes are taken; null and failed fixes are ignored.
            // After the first accepted fix, location is stopped so the marker is not moved again.
            // A device fix only moves the marker and does not set templatlng.
            if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation
                    || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)) {
                LogUtil.e(bdLocation.getCity() + "--" + bdLocation.getAddress());

                home_location_city.setText(bdLocation.getCity());

                presenter.toMarker(mMapView.getMap(), new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));

                locating = false;
                locationService.stop();
            }
        }

    };


    /**
     * The MapView is sent each lifecycle step it needs through onDestroy, onResume and onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Destory runs on every pause, not only when the screen finishes.
        presenter.Destory();
    }

    @Override
    public void onSuccessSearch(String city, String address, LatLng templatlng) {
        home_location_city.setText(city);
        this.templatlng = templatlng;
        presenter.toMarker(mMapView.getMap(), templatlng);
    }

    @Override
    public void onPoiList(PoiResult poiResult) {
        // The presenter draws the POI list; this method only supplies the context, the top bar and
        // the screen's pixel width.
        int width = Tool.getPixWidth(this);
        presenter.showList(this, home_top_llt, width, poiResult);
    }

    @Override
    public void onSuccess(String msg) {
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        LoginResultInfo loginInfo = User.getLoginInfo(this);
        // The saved point goes back into the cached login info as strings. A later first onStart
        // then searches from it instead of waiting for a device fix, as long as lat and lng
        // differ.
        loginInfo.getData().getLocation().setLat(templatlng.latitude+"");
        loginInfo.getData().getLocation().setLng(templatlng.longitude+"");
        User.keepToken(this,new Gson().toJson(loginInfo,LoginResultInfo.class));
    }

    @Override
    public void getLocation(LatLng templatlng, String name, String address) {
        presenter.toMarker(mMapView.getMap(), templatlng);
        this.templatlng = templatlng;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.home_location_layout;
    }
}
