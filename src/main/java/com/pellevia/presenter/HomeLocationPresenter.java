/*
 * Drives an address picker on a Baidu map for a HomeLocationView. It covers keyword search within
 * a city, reverse geocoding of a point, a drop-down list of search hits, centring the map on a
 * marker, and uploading the chosen coordinates through HomeLocationModel. The presenter keeps one
 * PoiSearch and one GeoCoder in fields: each new search destroys the previous instance before
 * replacing it, and Destory releases whatever is left, so the owning screen calls it on teardown.
 * Search answers arrive through SDK listeners that forward to the view, and the result popup
 * reports a pick through view.getLocation.
 */
package com.pellevia.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pellevia.R;
import com.pellevia.adapter.AddressAdapter;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.HomeLocationModel;
import com.pellevia.utils.DensityUtils;
import com.pellevia.view.HomeLocationView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class HomeLocationPresenter extends BaseMvpPresenter<HomeLocationView> {
    /**
     * Set once by the constructor; only sumitLocation uses it.
     */
    HomeLocationModel model;
    /**
     * Hold the latest search objects so the next search or Destory can destroy them; they stay
     * null until the first search of each kind.
     */
    private GeoCoder geoCoder = null;
    private PoiSearch poiSearch = null;

    public HomeLocationPresenter(HomeLocationModel model) {
        this.model = model;
    }

    /**
     * 上传地址
     */
    public void sumitLocation(LatLng loaction, String token) {
        // The view is read once after the attach check and captured by the callback, so the reply
        // goes to the view that was attached when the call was made.
        checkViewAttach();
        final HomeLocationView mvpView = getMvpView();
        // The indicator is hidden first thing in both callback paths, so it clears whether the
        // request succeeds or fails.
        mvpView.showLoding("Loading...");
        model.submitLocation(loaction, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo resultInfo = new Gson().fromJson(result, ResultInfo.class);
                // Status 0 passes the server message as a success; any other status goes to
                // showErr with both code and message, while a transport failure uses the
                // one-argument showErr.
                if (resultInfo.getStatus() == 0) {
                    mvpView.onSuccess(resultInfo.getMsg());
                } else {
                    mvpView.showErr(resultInfo.getStatus(), resultInfo.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mvpView.hideLoding();
                mvpView.showErr(error);
            }
        });
    }

    /**
     * 搜索文字
     */
    public void txtSearch(String city, String key) {
        LogUtil.e("poisearch");
        final HomeLocationView mvpView = getMvpView();
        // Each call releases the previous PoiSearch before replacing the field, so Destory only
        // has the latest one left to release.
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        poiSearch = PoiSearch.newInstance();
        // Only onGetPoiResult drives the view: a null result or any error code both give the same
        // not-found message, indoor results are ignored, and detail results are only logged.
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    mvpView.onPoiList(result);
                } else {
                    mvpView.showErr("抱歉，未能找到结果");
                }
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
                LogUtil.e("onGetPoiDetailResult");
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    mvpView.showErr("抱歉，未能找到结果");
                } else {
                    LogUtil.e("--txtSearch-" + result.getAddress() + "---" + result.getLocation().latitude + "--" + result.getLocation().longitude);
                }
            }
        };
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        // pageNum(0) asks for the first page of matches for the keyword in the given city; the
        // answer arrives later in poiListener.
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(key).pageNum(0));
    }


    /**
     * 显示搜索结果
     */
    public void showList(final Context context, View parent, final int screenWidth, PoiResult result) {
        final HomeLocationView mvpView = getMvpView();
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_result_layout, null);
        // The popup is 30 px narrower than the screen and shifted 15 px right of the parent's left
        // edge, 200 dp tall and 10 dp below the parent; for screenWidth 1080 the list is 1050 px
        // wide.
        final CustomPopWindow popWindowTime = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(false)
                .setFocusable(true)
                .size(screenWidth - 30, DensityUtils.dp2px(context, 200))
                .create()
                .showAsDropDown(parent, 15, DensityUtils.dp2px(context, 10));
        //处理列表
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        AddressAdapter addressAdapter = new AddressAdapter(result);
        // A pick closes the popup, looks up the POI at that position in the result the adapter
        // hands back, and sends its location, city and address joined directly to its name.
        addressAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListen() {
            @Override
            public void itemClick(int position, PoiResult result) {
                popWindowTime.dissmiss();
                PoiInfo info = result.getAllPoi().get(position);
                mvpView.getLocation(info.location, info.city, info.address + info.name);
            }
        });
        recyclerView.setAdapter(addressAdapter);
    }

    /**
     * 将地图控制到坐标位置
     */
    public void toMarker(BaiduMap baiduMap, LatLng lat) {
        // Centres on lat at zoom level 17; the same update is then applied both animated over 1000
        // ms and at once through setMapStatus.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(lat)
                .zoom(17)
                .build());
        baiduMap.animateMapStatus(mapStatusUpdate, 1000);
        baiduMap.setMapStatus(mapStatusUpdate);
        BitmapDescriptor iv = BitmapDescriptorFactory.fromResource(R.mipmap.location_map);
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(lat)
                .icon(iv);
        // Clearing first removes earlier overlays, so each call leaves only this one marker on the
        // map.
        if (baiduMap != null) {
            baiduMap.clear();
        }
        baiduMap.addOverlay(overlayOptions);
    }

    /**
     * 根据坐标查看具体地址
     */
    public void SearchData(final LatLng lat) {
        final HomeLocationView mvpView = getMvpView();
        // Like txtSearch, each call releases the previous GeoCoder before replacing the field.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // Forward geocoding answers are ignored here; only the reverse answer below
                // reaches the view.
                if (result != null) {
                    if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    }
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult == null
                        || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    //详情检索失败
                    mvpView.showErr("抱歉，未能找到结果");
                    return;
                }
                // Only the first nearby POI is used: its city and address go to the view along
                // with the coordinates captured from the call. An empty list produces no view call
                // at all.
                List<PoiInfo> list = reverseGeoCodeResult.getPoiList();
                if (list.size() != 0) {
                    mvpView.onSuccessSearch(list.get(0).city, list.get(0).address, lat);
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
        // The request is asynchronous, and the listener set above receives the answer.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(lat));
    }

    /**
     * Destroys whichever search objects exist and swallows any exception so teardown always
     * finishes; the fields keep their references afterwards.
     */
    public void Destory(){
        try {
            if (geoCoder != null) {
                geoCoder.destroy();
            }
            if (poiSearch != null) {
                poiSearch.destroy();
            }
        }catch (Exception e){
            
        }
    }
}
