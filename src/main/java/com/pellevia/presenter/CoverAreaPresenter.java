/*
 * Backs a filterable list screen on a CoverAreaView. It loads the city, course and age filter
 * options and the filtered list through CoverAreaModel, and builds the drop-down pop-up windows
 * from which a filter is picked. The show methods take data that the caller supplies as CityInfo,
 * CourseInfo or AgeInfo, report the chosen item back through getCity, getCourse or getAge, and
 * then dismiss the pop-up. Each pop-up's dismiss listener calls popClose with 0 for city, 1 for
 * course and 2 for age. getList takes the filter values and a page number, and the page number
 * decides between a fresh list and load-more.
 */
package com.pellevia.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pellevia.R;
import com.pellevia.adapter.CityExAdapter;
import com.pellevia.adapter.ListviewAdapter;
import com.pellevia.bean.AgeInfo;
import com.pellevia.bean.CityInfo;
import com.pellevia.bean.CourseInfo;
import com.pellevia.bean.CoverListInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.CoverAreaModel;
import com.pellevia.view.CoverAreaView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CoverAreaPresenter extends BaseMvpPresenter<CoverAreaView> {
    CoverAreaModel model;

    public CoverAreaPresenter(CoverAreaModel model) {
        this.model = model;
    }

    /**
     * Shows the city pop-up below the given view, listing CityInfo groups with their children.
     * Both a group and a child can be chosen.
     */
    public void showCity(Context context, final View view, final CityInfo info) {
        checkViewAttach();
        final CoverAreaView mvpView = getMvpView();
        View cityView = LayoutInflater.from(context).inflate(R.layout.city_select_layout, null);
        // popWindow is final so the click listeners below can dismiss it. The builder chain ends
        // in showAsDropDown, whose return value is what gets assigned here.
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(cityView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setFocusable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mvpView.popClose(0);
                    }
                })
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create().showAsDropDown(view);
        ExpandableListView cityList = cityView.findViewById(R.id.city_list);
        cityList.setAdapter(new CityExAdapter(info));
        // The loop expands every position from 0 to count - 1, with count read once before the
        // loop, so the children show without tapping a group.
        int count = cityList.getCount();
        for (int i = 0; i < count; i++) {
            cityList.expandGroup(i);
        }
        cityList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child is looked up by group and child position in the same CityInfo that
                // built the adapter, so info must stay unchanged while the pop-up is open.
                CityInfo.DataBean.ChildrenBean bean = info.getData().get(groupPosition).getChildren().get(childPosition);
                mvpView.getCity(bean.getRegion_id(), bean.getRegion_name());
                popWindow.dissmiss();
                return true;
            }
        });
        cityList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Picking a group reports the group's own region id and name, which allows a whole
                // parent region to be chosen instead of one of its children.
                CityInfo.DataBean bean = info.getData().get(groupPosition);
                mvpView.getCity(bean.getRegion_id(), bean.getRegion_name());
                popWindow.dissmiss();
                // Returning true marks the click as handled, so tapping a group selects that
                // region instead of collapsing or expanding it.
                return true;
            }
        });

    }

    /**
     * Shows the course pop-up with one row per course name, in CourseInfo order.
     */
    public void showCourse(Context context, View view, final CourseInfo info) {
        checkViewAttach();
        final CoverAreaView mvpView = getMvpView();
        //处理popWindow 显示内容
        View cContentView = LayoutInflater.from(context).inflate(R.layout.pop_list_layout, null);
        //创建并显示popWindow
        final CustomPopWindow popWindowTime = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(cContentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setFocusable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mvpView.popClose(1);
                    }
                })
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(view);
        ListView courseList = cContentView.findViewById(R.id.pop_list);
        // Names are copied in list order, so an adapter position equals the index into getCourses
        // in the click handler.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < info.getData().getCourses().size(); i++) {
            list.add(info.getData().getCourses().get(i).getCourse_name());
        }
        courseList.setAdapter(new ListviewAdapter(list));
        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseInfo.DataBean.CoursesBean bean = info.getData().getCourses().get(position);
                // Reports the course's cid and display name, then closes the pop-up.
                mvpView.getCourse(bean.getCid(), bean.getCourse_name());
                popWindowTime.dissmiss();
            }
        });
    }

    /**
     * Shows the age pop-up, where each row is a range label built from one AgeInfo entry.
     */
    public void showAge(Context context, View view, final AgeInfo info) {
        checkViewAttach();
        final CoverAreaView mvpView = getMvpView();
        //处理popWindow 显示内容
        View cContentView = LayoutInflater.from(context).inflate(R.layout.pop_list_layout, null);
        //创建并显示popWindow
        final CustomPopWindow popWindowTime = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(cContentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mvpView.popClose(2);
                    }
                })
                .setFocusable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(view);
        ListView ageList = cContentView.findViewById(R.id.pop_list);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < info.getData().size(); i++) {
            // Each label joins the start and end ages with "~" and adds a "岁" suffix. For example,
            // start 3 and end 6 give "3~6岁".
            list.add(info.getData().get(i).getAge_start() + "~" + info.getData().get(i).getAge_end() + "岁");
        }
        ageList.setAdapter(new ListviewAdapter(list));
        ageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AgeInfo.DataBean bean = info.getData().get(position);
                // The ages are turned into strings by concatenating them with an empty string, and
                // they are passed together with the same label text shown in the row.
                mvpView.getAge("" + bean.getAge_start(), "" + bean.getAge_end(), bean.getAge_start() + "~" + bean.getAge_end() + "岁");
                popWindowTime.dissmiss();
            }
        });

    }

    /**
     * Only this loader shows a loading indicator. The course and age loaders run without one and
     * send failures to showErr without a hide call.
     */
    public void getCityList() {
        checkViewAttach();
        final CoverAreaView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.getCityList(new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                CityInfo info = new Gson().fromJson(result, CityInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.getCitySuccess(info);
                } else {
                    mvpView.showErr(info.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.hideLoding();
                mvpView.showErr(result);
            }
        });
    }

    public void getCourseList() {
        checkViewAttach();
        final CoverAreaView mvpView = getMvpView();
        model.getCourseList(new Callback() {
            @Override
            public void onSuccess(String result) {
                CourseInfo info = new Gson().fromJson(result, CourseInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.getCourseSuccess(info);
                } else {
                    mvpView.showErr(info.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.showErr(result);
            }
        });
    }

    public void getAgeList() {
        checkViewAttach();
        final CoverAreaView mvpView = getMvpView();
        model.getAgeList(new Callback() {
            @Override
            public void onSuccess(String result) {
                AgeInfo info = new Gson().fromJson(result, AgeInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.getAgeSuccess(info);
                } else {
                    mvpView.showErr(info.getMsg());
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.showErr(result);
            }
        });
    }

    /**
     * All filter values and the page p are forwarded in order to model.getList.
     */
    public void getList(String orderType, String regionId, String courseId, String ageBegin, String ageEnd, final int p) {
        checkViewAttach();
        final CoverAreaView mvpView = getMvpView();
        model.getList(orderType, regionId, courseId, ageBegin, ageEnd, p, new Callback() {
            @Override
            public void onSuccess(String result) {
                CoverListInfo info = new Gson().fromJson(result, CoverListInfo.class);
                if (info.getStatus() == 0) {
                    // p == 1 replaces the list through getList, and other pages append through
                    // getLoad. A non-zero status maps to getListNodata or getLoadNodata in the
                    // same way, while transport failures go to getListError whatever the page.
                    if (p == 1) {
                        mvpView.getList(info);
                    } else {
                        mvpView.getLoad(info);
                    }
                } else {
                    if (p == 1) {
                        mvpView.getListNodata();
                    } else {
                        mvpView.getLoadNodata();
                    }
                }
            }

            @Override
            public void onFail(String result) {
                mvpView.getListError(result);
            }
        });
    }
}
