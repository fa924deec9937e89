/*
 * Shows a teacher's profile, course tags and a paged list of comments, and lets the user collect
 * or uncollect the teacher, go to sign-up and post a comment. The first onStart triggers the
 * refresh listener, which asks the presenter for page 1. The presenter answers through getSuccess,
 * which fills the profile, rebuilds tvlist and specid and replaces the comments. Load-more asks
 * for the next page, and loadSuccess appends it. The fields isCollect, page, specid and tvlist
 * carry state between these callbacks, so sign-up only has real extras after a detail load has
 * succeeded.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.GoodsBottomAdapter;
import com.pellevia.adapter.TextBtnAdater;
import com.pellevia.application.User;
import com.pellevia.bean.LeaveMessageInfo;
import com.pellevia.bean.TeacherDetailInfo;
import com.pellevia.bean.TextInfo;
import com.pellevia.bean.UserInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.TeacherDetailModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.TeacherDetailPresenter;
import com.pellevia.utils.DataTimeTool;
import com.pellevia.utils.Tool;
import com.pellevia.utils.Xutils;
import com.pellevia.view.TeacherDetailView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class TeacherDetailActivity extends BaseMvpActivity<TeacherDetailPresenter, TeacherDetailView> implements TeacherDetailView {
    /**
     * Hands PresenterLoder a factory, so each TeacherDetailPresenter it creates is paired with a
     * new TeacherDetailModel.
     */
    @Override
    public Loader<TeacherDetailPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<TeacherDetailPresenter>() {
            @Override
            public TeacherDetailPresenter create() {
                return new TeacherDetailPresenter(new TeacherDetailModel());
            }
        });
    }

    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Last comment page loaded. A refresh resets it to 1, and loadSuccess increments it once a
     * load-more's page has arrived.
     */
    private int page =1;
    @ViewInject(R.id.collect_llt)
    LinearLayout collect_llt;
    @ViewInject(R.id.header)
    ImageView header;
    @ViewInject(R.id.name)
    TextView name;
    @ViewInject(R.id.sendtime)
    TextView sendtime;
    @ViewInject(R.id.prince)
    TextView prince;
    @ViewInject(R.id.content)
    TextView content;
    @ViewInject(R.id.collect_iv)
    ImageView collect_iv;
    @ViewInject(R.id.collect_tv)
    TextView collect_tv;
    /**
     * Decides which request the collect button sends. It is taken from the server flag in
     * getSuccess and flipped only by onCollectSuccess and onCancelSuccess.
     */
    private boolean isCollect = false;
    @ViewInject(R.id.img_recycleview)
    RecyclerView img_recycleview;
    @ViewInject(R.id.make_tv)
    TextView make_tv;
    @ViewInject(R.id.layout1)
    LinearLayout layout1;
    @ViewInject(R.id.layout2)
    LinearLayout layout2;
    @ViewInject(R.id.keybord_llt)
    LinearLayout keybord_llt;
    @ViewInject(R.id.leave_llt)
    LinearLayout leave_llt;
    @ViewInject(R.id.goods_bottom_recycleview)
    RecyclerView goods_bottom_recycleview;
    private GoodsBottomAdapter adapter;
    @ViewInject(R.id.et)
    EditText et;
    @ViewInject(R.id.send)
    TextView send;

    /**
     * Bound by xUtils to the five listed views. The teacher id for collecting, refreshing and
     * posting always comes from the launching intent's "id" extra.
     */
    @Event({R.id.collect_llt, R.id.make_tv, R.id.keybord_llt, R.id.send, R.id.leave_llt})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.collect_llt://收藏
                // The icon and label do not change here; they update only when the presenter
                // reports success.
                if (isCollect){
                    presenter.cancelCollect(getToken(), getIntent().getStringExtra("id"));
                }else {
                    presenter.collect(getToken(), getIntent().getStringExtra("id"));
                }
                break;
            case R.id.make_tv://报名
                // Sign-up needs a non-empty token. Without one, the user only gets a toast.
                if (TextUtils.isEmpty(getToken())){
                    Toast.makeText(this,"请登录后操作", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(TeacherDetailActivity.this,SignUpActivity.class);
                    // specid and tvlist are assigned only in getSuccess. tvlist is an ArrayList
                    // there, which is why the Serializable cast holds.
                    intent.putExtra("id", specid);
                    intent.putExtra("list", (Serializable) tvlist);
                    startActivity(intent);
                }
                break;
            // layout1 and layout2 are two bottom bars shown one at a time: the keyboard bar
            // returns to layout1, and leave_llt opens layout2 for typing.
            case R.id.keybord_llt:
                layout2.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
                Tool.hideKeybord(this,v);
                break;
            case R.id.leave_llt:
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                break;
            case R.id.send:
                // Trimming makes a whitespace-only entry such as "   " count as empty, so it is
                // rejected.
                String et_msg = et.getText().toString().trim();
                if (et_msg.length() == 0){
                    Toast.makeText(this,"请输入留言内容", Toast.LENGTH_SHORT).show();
                }else {
                    // The typed text goes along to the presenter and comes back in sendMsgSuccess,
                    // which shows it without a reload.
                    presenter.qa(getToken(),getIntent().getStringExtra("id"),et_msg);
                    Tool.hideKeybord(this,v);
                }

                break;
        }
    }

    /**
     * Sets the tag list to scroll horizontally and the comment list vertically. The comment
     * adapter starts with no data until getSuccess fills it.
     */
    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "老师详情", true, null);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);//内容是否上移
        img_recycleview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        goods_bottom_recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsBottomAdapter(null);
        goods_bottom_recycleview.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down reloads the whole detail, so the page counter starts again from the
                // first page.
                page = 1;
                presenter.getGoods(getIntent().getStringExtra("id"),getToken(),page);



            }
        });
        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the next page. loadSuccess appends the result and advances the page;
                // after loadNoData or an error the same page is asked again.
                presenter.getGoods(getIntent().getStringExtra("id"),getToken(),page + 1);

            }
        });
    }
    private List<TextInfo> tvlist;
    /**
     * Makes sure only the first onStart triggers a load. Returning from SignUpActivity or another
     * screen keeps the current data.
     */
    private boolean isfirst= true;
    @Override
    protected void onStart() {
        super.onStart();
        if (isfirst){
            isfirst = false;
            // autoRefresh plays the header animation and fires the OnRefreshListener set in init,
            // so the first load goes through the same page-1 path as a manual pull.
            smartRefresh.autoRefresh();
        }
    }

    /**
     * Ends the refresh and binds the job fields to the views. It builds one TextInfo per course
     * for both the tag list and sign-up, and replaces all comments with the ones in this response.
     */
    @Override
    public void getSuccess(TeacherDetailInfo data) {
        specid = data.getData().getJob().getJob_id();
        smartRefresh.finishRefresh();//下拉刷新结束
        // The server returns a relative portrait path, which is appended to the fixed base URL.
        Xutils.getInstance().bindCommonImage(header,"http://api.example/" + data.getData().getJob().getPortrait(), ImageView.ScaleType.CENTER_CROP,true);
        name.setText(data.getData().getJob().getName());
        sendtime.setText(DataTimeTool.formatTime(data.getData().getJob().getAdd_time(),"yyyy-MM-dd"));
        prince.setText(data.getData().getJob().getStudents());
        content.setText(data.getData().getJob().getDescription());
        isCollect = data.getData().getJob().isCollected();
        collect_iv.setImageResource(isCollect?R.mipmap.iscollect_yes:R.mipmap.iscollect_no);
        collect_tv.setText(isCollect?"已收藏":"收藏");
        //课程标签
        List<TeacherDetailInfo.DataBean.JobBean.CourseDataBean> course_data = data.getData().getJob().getCourse_data();
        tvlist = new ArrayList<>();
        for (int i=0;i<course_data.size();i++){
            TextInfo textInfo = new TextInfo();
            TeacherDetailInfo.DataBean.JobBean.CourseDataBean courseDataBean =course_data.get(i);
            textInfo.setStr(courseDataBean.getCourse_name());
            // The server sends the color without a leading '#'; for example "ff6600" becomes
            // "#ff6600".
            textInfo.setColor("#"+courseDataBean.getCourse_color());
            textInfo.setId(courseDataBean.getCid());
            tvlist.add(textInfo);
        }
        // A new TextBtnAdater is built on every successful load rather than refreshing the old
        // one.
        img_recycleview.setAdapter(new TextBtnAdater(tvlist));
        //留言
        List<TeacherDetailInfo.DataBean.CommentsBean> comments = data.getData().getComments();
        List<LeaveMessageInfo> list = new ArrayList<>();
        for (int i=0;i<comments.size();i++){
            LeaveMessageInfo leaveMessageInfo = new LeaveMessageInfo();
            TeacherDetailInfo.DataBean.CommentsBean commentsBean = comments.get(i);
            leaveMessageInfo.setName(commentsBean.getNickname());
            leaveMessageInfo.setContent(commentsBean.getComment());
            leaveMessageInfo.setHeader(commentsBean.getPortrait());
            leaveMessageInfo.setTime(commentsBean.getAdd_time());
            list.add(leaveMessageInfo);
        }
        // setData replaces the list, unlike addData in loadSuccess, so a refresh drops any pages
        // loaded earlier.
        adapter.setData(list);
    }

    @Override
    public void loadSuccess(TeacherDetailInfo data) {
        // The page advances only after data has arrived. With page 1, load-more asks for 2; on
        // success page becomes 2 and the next request is for 3.
        page ++;
        smartRefresh.finishLoadmore();
        //留言
        List<TeacherDetailInfo.DataBean.CommentsBean> comments = data.getData().getComments();
        List<LeaveMessageInfo> list = new ArrayList<>();
        for (int i=0;i<comments.size();i++){
            LeaveMessageInfo leaveMessageInfo = new LeaveMessageInfo();
            TeacherDetailInfo.DataBean.CommentsBean commentsBean = comments.get(i);
            leaveMessageInfo.setName(commentsBean.getNickname());
            leaveMessageInfo.setContent(commentsBean.getComment());
            leaveMessageInfo.setHeader(commentsBean.getPortrait());
            leaveMessageInfo.setTime(commentsBean.getAdd_time());
            list.add(leaveMessageInfo);
        }
        adapter.addData(list);
    }

    /**
     * Leaves page unchanged, so a later load-more asks for the same page again.
     */
    @Override
    public void loadNoData() {
        smartRefresh.finishLoadmore();
        Toast.makeText(this,"无更多数据",Toast.LENGTH_SHORT).show();
    }

    /**
     * Either indicator may be running when a request fails, so both are closed. The "" +
     * concatenation turns a null message into the text "null" rather than failing.
     */
    @Override
    public void onError(String message) {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadmore();
        Toast.makeText(this,""+message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelSuccess() {
        isCollect = false;
        collect_iv.setImageResource(R.mipmap.iscollect_no);
        collect_tv.setText("收藏");
    }

    @Override
    public void onCollectSuccess() {
        isCollect = true;
        collect_iv.setImageResource(R.mipmap.iscollect_yes);
        collect_tv.setText("已收藏");
    }
    private String specid; //该老师的课程专业id

    /**
     * Clears the input and appends the new comment at the end of the list. It is built from the
     * locally stored user's nickname and portrait and labelled "今天", instead of being fetched from
     * the server.
     */
    @Override
    public void sendMsgSuccess(String msg, String et_msg) {
        et.setText("");
        UserInfo.DataBean data = User.getUser(this).getData();
        LeaveMessageInfo leaveMessageInfo = new LeaveMessageInfo();
        leaveMessageInfo.setName(data.getNickname());
        leaveMessageInfo.setHeader(data.getPortrait());
        leaveMessageInfo.setContent(et_msg);
        leaveMessageInfo.setTime("今天");
        adapter.addData(leaveMessageInfo);

    }

    @Override
    protected int getContentLayout() {
        return R.layout.teacher_detail_layout;
    }

    /**
     * Ends only the pull-down indicator; a pending load-more is not closed here.
     */
    @Override
    public void getError() {
        smartRefresh.finishRefresh();
        Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
    }
}
