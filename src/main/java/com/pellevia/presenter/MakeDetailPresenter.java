/*
 * Drives a course detail screen. Each request method (cancelCollect, collect, getMsg, sendMsg,
 * make) shows a loading indicator on the attached view, calls the matching MakeDetailModel
 * operation and parses the JSON reply with Gson. It then reports status 0 as success, or any other
 * status as an error with code and message. showTimeSelect opens a bottom popup of three linked
 * grids: projects, that project's time slots and that project's hours. The grids share the toppos,
 * time_id and hour_id fields and the adapter fields, and the popup's submit button passes the
 * chosen slot and hour to make. Each method calls checkViewAttach before getMvpView, and its
 * callbacks keep the view captured at that moment.
 */
package com.pellevia.presenter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.MakeTimeBottomSelectAdapter;
import com.pellevia.adapter.MakeTimeCentereAdapter;
import com.pellevia.adapter.MakeTimeSelectAdapter;
import com.pellevia.bean.MakeDetailInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.MakeDetailModel;
import com.pellevia.utils.DensityUtils;
import com.pellevia.view.MakeDetailView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;

import java.util.List;

public class MakeDetailPresenter extends BaseMvpPresenter<MakeDetailView> {
    /**
     * Supplied by the constructor. Every network request here goes through it, and it answers each
     * through a Callback with the raw reply text or an error text.
     */
    MakeDetailModel model;

    public MakeDetailPresenter(MakeDetailModel model) {
        this.model = model;
    }

    //当前选择
    private int toppos = 0;
    //上课的时间段id
    private String time_id = "";
    // 上课时间点
    private String hour_id = "";
    /**
     * Hour grid adapter, replaced each time showTimeSelect runs. The project grid's listener is
     * registered earlier in showTimeSelect and reads this field when it is clicked, not when it is
     * registered.
     */
    private MakeTimeBottomSelectAdapter adapter;
    /**
     * Time-slot grid adapter, replaced each time showTimeSelect runs and refilled by the project
     * grid's click listener.
     */
    private MakeTimeCentereAdapter center_adapter;

    /**
     * On status 0 this calls onCancelSuccess with no payload. The loading indicator is hidden
     * before the reply is parsed, so it closes whatever the status.
     */
    public void cancelCollect(String token, String project_id) {
        checkViewAttach();
        MakeDetailView mvpView = getMvpView();
        mvpView.showLoding("Loding...");
        model.cancelCollect(token, project_id, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.onCancelSuccess();
                } else {
                    // Server-side failures go to the two-argument showErr with status and message,
                    // while transport failures in onFail go to the one-argument form with only the
                    // error text.
                    mvpView.showErr(info.getStatus(), info.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mvpView.hideLoding();
                mvpView.showErr(error);
            }
        });

    }

    //上课时间选择
    private MakeTimeSelectAdapter adapter_top;

    /**
     * Same flow as cancelCollect, but sent through model.collect, with onCollectSuccess as the
     * success path.
     */
    public void collect(String token, String project_id) {
        checkViewAttach();
        MakeDetailView mvpView = getMvpView();
        mvpView.showLoding("Loding...");
        model.collect(token, project_id, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.onCollectSuccess();
                } else {
                    mvpView.showErr(info.getStatus(), info.getMsg());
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
     * Loads the detail for course_id. On status 0 the whole parsed MakeDetailInfo, not just its
     * message, goes to getMsgSuccess.
     */
    public void getMsg(String token, String course_id) {
        checkViewAttach();
        MakeDetailView mvpView = getMvpView();
        mvpView.showLoding("Loding...");
        model.getMsg(token, course_id, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                MakeDetailInfo info = new Gson().fromJson(result, MakeDetailInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.getMsgSuccess(info);
                } else {
                    mvpView.showErr(info.getStatus(), info.getMsg());
                }

            }

            @Override
            public void onFail(String error) {
                mvpView.hideLoding();
                mvpView.showErr(error);
            }
        });
    }

    //课程问答
    public void sendMsg(String token, String course_id, String reply) {
        // Posts reply through model.courseQa. On status 0, sendMsgSuccess gets both the server
        // message and the reply text captured from this call's parameter.
        checkViewAttach();
        MakeDetailView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.courseQa(token, course_id, reply, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.sendMsgSuccess(info.getMsg(), reply);
                } else {
                    mvpView.showErr(info.getStatus(), info.getMsg());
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
     * showTimeSelect's submit button calls this with time_id as course_time_id and hour_id as
     * course_time, in that order.
     */
    public void make(String token, String course_time_id, String course_time) {
        checkViewAttach();
        MakeDetailView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.make(token, course_time_id, course_time, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0) {
                    mvpView.onMakeSuccess(info.getMsg());
                } else {
                    mvpView.showErr(info.getStatus(), info.getMsg());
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
     * projects must hold at least one entry, and the first project needs at least one slot and one
     * hour, because the initial selection reads index 0 of each. Example: with two projects,
     * opening shows project 0's slots, with time_id on its first slot and hour_id on its first
     * hour value. Tapping project 1 swaps both lists and resets both ids to project 1's first
     * entries.
     */
    public void showTimeSelect(View viewById, Activity aty, List<MakeDetailInfo.DataBean.BottomBean.ProjectsBean> projects, String token) {
        //预约课程
        View contentView = LayoutInflater.from(aty).inflate(R.layout.my_make_submit_layout, null);
        CustomPopWindow popWindow;
        // These resets run before the grids are built, so picks from an earlier popup do not carry
        // over. toppos must be 0 here because the initial slot and hour lists are read through
        // projects.get(toppos).
        time_id = "";
        toppos = 0;
        // popWindow is captured by the submit listener so it can dismiss the popup. The height is
        // fixed at 400dp converted to pixels.
        popWindow = new CustomPopWindow.PopupWindowBuilder(aty)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setFocusable(true)
                .setBgDarkAlpha(0.5f)
                .setAnimationStyle(R.style.ActionSheetDialogAnimation)
                .size(WindowManager.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(aty, 400))
                .create()
                .showAtLocation(viewById, Gravity.BOTTOM, 0, 0);
        RecyclerView top_recycyleview = contentView.findViewById(R.id.top_recycyleview);
        top_recycyleview.setLayoutManager(new GridLayoutManager(aty, 2));
        // adapter_top is replaced on every opening, and its listener refers to the field, so it
        // updates the newest project grid.
        adapter_top = new MakeTimeSelectAdapter(projects);
        top_recycyleview.setAdapter(adapter_top);
        adapter_top.setOnItemClickListener(new MakeTimeSelectAdapter.OnItemClickListen() {
            @Override
            public void itemClick(int pos) {
                adapter_top.setClick(pos);
                // toppos is reset to the first project each time the popup opens. It must stay
                // below projects.size().
                toppos = pos;
                center_adapter.setData(projects.get(pos).getProject_time());
                // The slot and the hour start again on the picked project's first entries.
                center_adapter.setClick(0);
                // get(0) needs the picked project to have at least one slot, or List.get throws
                // here.
                time_id = projects.get(pos).getProject_time().get(0).getTime_id();
                adapter.setData(projects.get(pos).getHour_time());
                adapter.setClick(0);
                // getValue() is turned into text by concatenation. As with the slot, get(0) needs
                // a non-empty hour list.
                hour_id = projects.get(pos).getHour_time().get(0).getValue()+"";

            }
        });

        RecyclerView center_recycyleview = contentView.findViewById(R.id.center_recycyleview);
        center_recycyleview.setLayoutManager(new GridLayoutManager(aty, 4));
        // The first slot list comes from projects.get(toppos), which is project 0 after the reset
        // above.
        List<MakeDetailInfo.DataBean.BottomBean.ProjectsBean.ProjectTimeBean> project_time = projects.get(toppos).getProject_time();
        center_adapter = new MakeTimeCentereAdapter(project_time);
        center_recycyleview.setAdapter(center_adapter);
        // The first slot is preselected, so submit works without any slot tap.
        time_id = projects.get(toppos).getProject_time().get(0).getTime_id();
        center_adapter.setOnItemClickListener(new MakeTimeCentereAdapter.OnItemClickListen() {
            @Override
            public void itemClick(int position, String id) {
                center_adapter.setClick(position);
                time_id = id;
                // Tapping a slot reloads the hour grid with the current project's hours, but
                // leaves the highlighted hour and hour_id unchanged.
                adapter.setData(projects.get(toppos).getHour_time());
            }
        });
        RecyclerView bottom_recycyleview = contentView.findViewById(R.id.bottom_recycyleview);
        bottom_recycyleview.setLayoutManager(new GridLayoutManager(aty, 2));
        List<MakeDetailInfo.DataBean.BottomBean.ProjectsBean.HourTimeBean> hour_time = projects.get(toppos).getHour_time();
        adapter = new MakeTimeBottomSelectAdapter(hour_time);
        bottom_recycyleview.setAdapter(adapter);
        // The first hour is preselected. With both ids preset, the emptiness checks in submit fail
        // only if a listener later stores an empty id or text.
        hour_id = projects.get(toppos).getHour_time().get(0).getValue()+"";
        adapter.setOnItemClickListener(new MakeTimeBottomSelectAdapter.OnItemClickListen() {
            @Override
            public void itemClick(int pos, String text) {
                adapter.setClick(pos);
                // hour_id takes the text the adapter supplies for the clicked cell.
                hour_id = text;
            }
        });
        contentView.findViewById(R.id.bottom_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The hour is checked first, then the slot. Each failure shows a toast and leaves
                // the popup open.
                if (TextUtils.isEmpty(hour_id)) {
                    Toast.makeText(aty, "请选择预约时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(time_id)) {
                    Toast.makeText(aty, "请选择预约时间段", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The popup closes before the request starts. make then shows its own loading
                // indicator and reports the outcome through the view.
                popWindow.dissmiss();
                make(token, time_id, hour_id);
            }
        });
    }
}
