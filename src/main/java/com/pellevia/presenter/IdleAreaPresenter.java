/*
 * Backs a filterable listing screen for an IdleAreaView. It fetches the city tree, the categories,
 * the sort options and pages of items through IdleAreaModel, and shows the first three as
 * drop-down popups whose picks go back to the view. A typical flow fetches the options, shows a
 * popup with the parsed info, lets the view receive the chosen id and name, then calls getList
 * with the new filters. Each popup reports its dismissal through popClose with a fixed code: 0 for
 * cities, 1 for categories and 2 for sorting. Every public method first runs the attach check and
 * captures the view for its callbacks.
 */
package com.pellevia.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pellevia.R;
import com.pellevia.adapter.CityExAdapter;
import com.pellevia.adapter.ListviewAdapter;
import com.pellevia.bean.CateortherInfo;
import com.pellevia.bean.CityInfo;
import com.pellevia.bean.IdleListInfo;
import com.pellevia.bean.SortInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.IdleAreaModel;
import com.pellevia.view.IdleAreaView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class IdleAreaPresenter extends BaseMvpPresenter<IdleAreaView> {
    IdleAreaModel model;

    public IdleAreaPresenter(IdleAreaModel model) {
        this.model = model;
    }

    /**
     * 城市列表
     */
    public void getRegion() {
        checkViewAttach();
        final IdleAreaView mvpView = getMvpView();
        // Of the fetches, only the city list shows a loading indicator; both callbacks hide it.
        mvpView.showLoding("Loading...");
        model.getRegion(new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                CityInfo cityInfo = new Gson().fromJson(result, CityInfo.class);
                // A non-zero status shows the server's message, and a transport failure shows its
                // error text.
                if (cityInfo.getStatus() == 0) {
                    mvpView.getCitySuccess(cityInfo);
                } else {
                    mvpView.showErr(cityInfo.getMsg());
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
     * 种类列表
     */
    public void getCategories() {
        checkViewAttach();
        final IdleAreaView mvpView = getMvpView();
        model.getCategories(new Callback() {
            @Override
            public void onSuccess(String result) {
                CateortherInfo cateortherInfo = new Gson().fromJson(result, CateortherInfo.class);
                if (cateortherInfo.getStatus() == 0) {
                    // The parsed info is handed to the view, which passes it back to showCateType
                    // to build the popup.
                    mvpView.getCourseSuccess(cateortherInfo);
                } else {
                    mvpView.showErr(cateortherInfo.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mvpView.showErr(error);
            }
        });
    }

    /**
     * 排序列表
     */
    public void getUnsed() {
        checkViewAttach();
        final IdleAreaView mvpView = getMvpView();
        model.getUnued(new Callback() {
            @Override
            public void onSuccess(String result) {
                SortInfo sortInfo=new Gson().fromJson(result,SortInfo.class);
                if(sortInfo.getStatus()==0){
                    // The parsed options go to getSortSuccess, and showSort later takes them back
                    // to fill its popup.
                    mvpView.getSortSuccess(sortInfo);
                }else{
                    mvpView.showErr(sortInfo.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mvpView.showErr(error);
            }
        });
    }

    /**
     * 列表
     */
    public void getList(final int page,String cateId, String lng, String lat, String regionId, String order){
        checkViewAttach();
        final IdleAreaView mvpView = getMvpView();

        // The filters are forwarded to the model as given; nothing here checks them for null or
        // empty values.
        model.getList(page, cateId, lng, lat, regionId, order, new Callback() {
            @Override
            public void onSuccess(String result) {
                IdleListInfo idleListInfo=new Gson().fromJson(result,IdleListInfo.class);
                // Page 1 replaces the list through getList and later pages append through getLoad.
                // Any non-zero status maps to getListNodata or getLoadNodata by page.
                if(idleListInfo.getStatus()==0){
                    if(page==1){
                        mvpView.getList(idleListInfo);
                    }else{
                        mvpView.getLoad(idleListInfo);
                    }
                }else{
                    if(page==1){
                        mvpView.getListNodata();
                    }else{
                        mvpView.getLoadNodata();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                mvpView.showErr(error);
            }
        });
    }

    /**
     * 展示城市列表
     */
    public void showCity(Context context, View parent, final CityInfo info) {
        checkViewAttach();
        final IdleAreaView mvpView = getMvpView();
        View contentView = LayoutInflater.from(context).inflate(R.layout.city_select_layout, null);
        // The popup fills the width, wraps its content height, dims the background to half alpha
        // and drops below parent. Its dismiss listener sends popClose(0) on every dismissal,
        // including the one after a pick.
        final CustomPopWindow cityPop = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setFocusable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mvpView.popClose(0);
                    }
                })
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(parent);
        ExpandableListView expandableListView = contentView.findViewById(R.id.city_list);
        CityExAdapter cityExAdapter = new CityExAdapter(info);
        expandableListView.setAdapter(cityExAdapter);
        // Read before any group is expanded, so the count equals the number of groups; expanding
        // inside the loop does not move the fixed bound.
        int groupCount = expandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }

        //点击二级菜单事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // The positions assume the adapter lists groups and children in the same order as
                // info's data.
                CityInfo.DataBean.ChildrenBean childrenBean = info.getData().get(groupPosition).getChildren().get(childPosition);

                mvpView.getCity(childrenBean.getRegion_id(), childrenBean.getRegion_name());
                cityPop.dissmiss();
                // Returning true marks the click as handled.
                return true;
            }
        });

        //点击一级菜单事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Tapping a top-level region selects that region's own id and name. Returning true
                // replaces the default expand or collapse with this pick.
                CityInfo.DataBean cityInfo = info.getData().get(groupPosition);
                mvpView.getCity(cityInfo.getRegion_id(), cityInfo.getRegion_name());
                cityPop.dissmiss();
                return true;
            }
        });
    }
    /**
     * 展示种类列表
     */
    public void showCateType(Context context, View parent, final CateortherInfo info) {
        checkViewAttach();
        final IdleAreaView mvpView = getMvpView();
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_list_layout, null);
        final CustomPopWindow popWindowTime = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setFocusable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mvpView.popClose(1);
                    }
                })
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(parent);
        ListView popList = contentView.findViewById(R.id.pop_list);
        // Names are copied in list order, so row i shows categories index i, which the click
        // handler relies on.
        List<String> typeList = new ArrayList<>();
        for (int i = 0; i < info.getData().getCategories().size(); i++) {
            typeList.add(info.getData().getCategories().get(i).getCate_name());
        }
        popList.setAdapter(new ListviewAdapter(typeList));
        popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position indexes the original categories list, matching the row built from it.
                CateortherInfo.DataBean.CategoriesBean categoriesBean = info.getData().getCategories().get(position);

                mvpView.getCourse(categoriesBean.getCate_id(), categoriesBean.getCate_name());

                popWindowTime.dissmiss();
            }
        });
    }

    /**
     * 展示排序列表
     */
    public void showSort(Context context, View parent, final SortInfo info) {
        checkViewAttach();
        final IdleAreaView mvpView = getMvpView();
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_list_layout, null);
        // Same popup set-up as showCateType, but its dismissal reports code 2.
        final CustomPopWindow popWindowTime = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mvpView.popClose(2);
                    }
                })
                .setFocusable(true)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(parent);
        ListView popList = contentView.findViewById(R.id.pop_list);
        List<String> typeList = new ArrayList<>();
        // As with categories, row i of the popup matches order index i.
        for (int i = 0; i < info.getData().getOrder().size(); i++) {
            typeList.add(info.getData().getOrder().get(i).getOrder_name());
        }
        popList.setAdapter(new ListviewAdapter(typeList));
        popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SortInfo.DataBean.OrderBean orderBean = info.getData().getOrder().get(position);

                // The view receives the option's order key and its display name.
                mvpView.getSort(orderBean.getOrder_key(), orderBean.getOrder_name());
                popWindowTime.dissmiss();
            }
        });
    }

    public void statistical(String productId){
        checkViewAttach();
        // The request is fire-and-forget and both outcomes are dropped; the attach check still
        // runs even though the view is never used.
        model.statistical(productId, new Callback() {
            @Override
            public void onSuccess(String result) {}

            @Override
            public void onFail(String error) {}
        });
    }
}
