/*
 * Shows one bookable item, identified by the "id" intent extra: a slide carousel, name, price,
 * age, time range and address, a collect toggle, and three tabs in a pager (two web-content pages
 * and a comment list). Loading runs through pull-to-refresh: the first onStart triggers a refresh,
 * the refresh listener asks the presenter for the detail, and getMsgSuccess rebuilds the views and
 * pages. The loaded info is kept for the booking button, and clickpositon remembers the chosen tab
 * across reloads. Collect, comment and booking requests go through the presenter, and the success
 * callbacks update the views.
 */
package com.pellevia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.Fragment.LeaveMsgFragment;
import com.pellevia.Fragment.WebviewFragment;
import com.pellevia.R;
import com.pellevia.adapter.MainVpAdapter;
import com.pellevia.adapter.RollPagerMakeDetailAdapter;
import com.pellevia.application.User;
import com.pellevia.bean.MakeDetailInfo;
import com.pellevia.bean.UserInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MakeDetailModel;
import com.pellevia.presenter.MakeDetailPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.utils.CustomViewPager;
import com.pellevia.utils.Tool;
import com.pellevia.view.MakeDetailView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MakeDetailActivity extends BaseMvpActivity<MakeDetailPresenter, MakeDetailView> implements MakeDetailView {
    @Override
    protected int getContentLayout() {
        return R.layout.make_detail_layout;
    }
    @ViewInject(R.id.rollpager)
    RollPagerView rollpager;
    @ViewInject(R.id.make_name)
    TextView make_name;
    @ViewInject(R.id.make_price)
    TextView make_price;
    @ViewInject(R.id.make_age)
    TextView make_age;
    @ViewInject(R.id.make_time)
    TextView make_time;
    @ViewInject(R.id.make_address)
    TextView make_address;
    @ViewInject(R.id.make_llt_left)
    LinearLayout make_llt_left;
    @ViewInject(R.id.make_llt_center)
    LinearLayout make_llt_center;
    @ViewInject(R.id.make_llt_right)
    LinearLayout make_llt_right;
    @ViewInject(R.id.make_llt_left_tv)
    TextView make_llt_left_tv;
    @ViewInject(R.id.make_llt_center_tv)
    TextView make_llt_center_tv;
    @ViewInject(R.id.make_llt_right_tv)
    TextView make_llt_right_tv;
    @ViewInject(R.id.make_llt_left_view)
    View make_llt_left_view;
    @ViewInject(R.id.make_llt_center_view)
    View make_llt_center_view;
    @ViewInject(R.id.make_llt_right_view)
    View make_llt_right_view;
    /**
     * Tab titles and underline views, indexed 0 left, 1 center, 2 right. They are filled in init
     * and walked together by setColor.
     */
    private TextView[] tvs;
    private View[] views;
    @ViewInject(R.id.vp)
    CustomViewPager vp;
    WebviewFragment wvFragment;
    /**
     * Starts as two null slots. getMsgSuccess puts the two WebviewFragments (index 0 and 1) here,
     * and lmFragment becomes page 2.
     */
    Fragment[]fragments={wvFragment, wvFragment};
    LeaveMsgFragment lmFragment;
    private List<Fragment> fragmentList;
    /**
     * Index of the selected tab, 0 to 2. It survives refreshes so getMsgSuccess can reopen the
     * same tab.
     */
    private int clickpositon=0;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @ViewInject(R.id.layout1)
    LinearLayout layout1;
    @ViewInject(R.id.layout2)
    LinearLayout layout2;
    @ViewInject(R.id.collect_tv)
    TextView collect_tv;
    @ViewInject(R.id.make_tv)
    TextView make_tv;
    @ViewInject(R.id.collect_iv)
    ImageView collect_iv;
    @ViewInject(R.id.et)
    EditText et;
    @ViewInject(R.id.send)
    TextView send;
    @ViewInject(R.id.collect_llt)
    LinearLayout collect_llt;
    /**
     * Changed only in getMsgSuccess, onCollectSuccess and onCancelSuccess, never directly on tap.
     */
    private boolean isCollect=false;
    @ViewInject(R.id.keybord_llt)
    LinearLayout keybord_llt;
    @ViewInject(R.id.leave_llt)
    LinearLayout leave_llt;
    MakeDetailInfo info=null;

    /**
     * Guards onStart so the automatic refresh runs once, not on every return to this screen.
     */
    private boolean isfirst=true;
    @Override
    public Loader<MakeDetailPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<MakeDetailPresenter>(this, new PresenterFactory<MakeDetailPresenter>() {
            @Override
            public MakeDetailPresenter create() {
                return new MakeDetailPresenter(new MakeDetailModel());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(isfirst){
            isfirst=false;
            // autoRefresh shows the header and fires the refresh listener set in init, which
            // starts the first load.
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void init() {
        super.init();
        View viewRight=View.inflate(this,R.layout.right_iv_layout,null);
        ImageView right_iv=viewRight.findViewById(R.id.right_iv);
        right_iv.setImageResource(R.mipmap.share_icon);
        initTitle(false,0,"预约区",true,viewRight);
        tvs=new TextView[]{make_llt_left_tv,make_llt_center_tv,make_llt_right_tv};
        views=new View[]{make_llt_left_view,make_llt_center_view,make_llt_right_view};
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        // The content stays in place while the MaterialHeader is pulled, and load-more is off, so
        // pull-to-refresh is the only gesture.
        smartRefresh.setEnableHeaderTranslationContent(false);
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Every refresh reloads the whole detail for the same id extra. A successful load
                // is handled by getMsgSuccess, which also ends the refresh.
                presenter.getMsg(getToken(),getIntent().getStringExtra("id"));
            }
        });
    }

    /**
     * xUtils routes clicks on each listed id here, including the performClick calls made from
     * getMsgSuccess.
     */
    @Event({R.id.collect_llt,R.id.keybord_llt,R.id.leave_llt,R.id.make_llt_left,R.id.make_llt_center,R.id.make_llt_right,R.id.send,R.id.make_tv})
    private void onClick(View view){
        switch (view.getId()){

            case R.id.collect_llt:
                // The request chosen depends on the current flag. The flag itself flips only when
                // a success callback arrives.
                if(isCollect){
                    presenter.cancelCollect(getToken(),getIntent().getStringExtra("id"));
                }else{
                    presenter.collect(getToken(),getIntent().getStringExtra("id"));
                }
                break;
            case R.id.keybord_llt:
                // Hides the comment input bar (layout2) and the keyboard, showing the normal
                // bottom bar (layout1) again.
                layout2.setVisibility(View.GONE) ;
                layout1.setVisibility(View.VISIBLE) ;
                Tool.hideKeybord(MakeDetailActivity.this,view);
                break;
            case R.id.leave_llt:
                // Jumps to the comment tab (2) and swaps the bottom bar for the input bar.
                clickpositon=2;
                setColor(clickpositon);
                layout1.setVisibility(View.GONE) ;
                layout2.setVisibility(View.VISIBLE) ;

                break;
            case R.id.make_llt_center:
                clickpositon=1;
                setColor(clickpositon);
                break;
            case R.id.make_llt_right:
                clickpositon=2;
                setColor(clickpositon);
                break;
            case R.id.make_llt_left:
                clickpositon=0;
                setColor(clickpositon);
                break;
            case R.id.send:

                // Whitespace-only text counts as empty, and the trimmed text is what gets sent.
                if(et.getText().toString().trim().length()==0){
                    Toast.makeText(this,"请输入评论内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The login check uses User.getTokenStr, while the request itself passes
                // getToken().
                if(TextUtils.isEmpty(User.getTokenStr(this))){
                    Toast.makeText(this,"请登录后重试",Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.sendMsg(getToken(),getIntent().getStringExtra("id"),et.getText().toString().trim());
                Tool.hideKeybord(MakeDetailActivity.this,view);
                break;
            case R.id.make_tv:
                // info is null until the first load succeeds, so the button does nothing before
                // that.
                if(info==null){
                    return;
                }
                // Passes the tapped view, the projects from the bottom section and the token to
                // the presenter's time selection.
                List<MakeDetailInfo.DataBean.BottomBean.ProjectsBean> projects = info.getData().getBottom().getProjects();
                presenter.showTimeSelect(view,this,projects,getToken());
                break;
        }
    }

    /**
     * Switches the pager to the tab without animation and styles the row. For example, 1 makes the
     * center title black with its underline visible, and the others font_hint with underlines
     * INVISIBLE, which keeps their space so the row does not shift.
     */
    private void setColor(int clickpositon) {
        vp.setCurrentItem(clickpositon,false);
        for (int i = 0; i < views.length; i++) {
            if(clickpositon==i){
                tvs[i].setTextColor(ContextCompat.getColor(this,R.color.black));
                views[i].setVisibility( View.VISIBLE  ) ;
            }else{
                tvs[i].setTextColor(ContextCompat.getColor(this,R.color.font_hint));
                views[i].setVisibility( View.INVISIBLE   ) ;
            }
        }

    }
    @Override
    public void getMsgSuccess(MakeDetailInfo info) {
        // Kept for the make_tv booking button.
        this.info=info;
        // Ends the pull-to-refresh spinner.
        smartRefresh.finishRefresh();
        List<MakeDetailInfo.DataBean.TopBean.DateSlidesBean> date_slides = info.getData().getTop().getDate_slides();
        // Carousel dots in yellow and white, auto-advancing every 3000 ms.
        rollpager.setHintView(new ColorPointHintView(this, Color.YELLOW, Color.WHITE));
        rollpager.setPlayDelay(3000);
        rollpager.setAdapter(new RollPagerMakeDetailAdapter(this, date_slides));

        MakeDetailInfo.DataBean.TopBean top = info.getData().getTop();
        make_name.setText(top.getDate_name());
        make_price.setText("￥ "+top.getDate_price());
        make_age.setText("适合年龄 : "+top.getAge()+"岁");
        make_time.setText("预约时间 : "+top.getStart_time()+"~"+top.getEnd_time());
        make_address.setText("课程地点 : "+top.getAddress());
// The collected state comes from the loaded data on each load and replaces the local flag.
isCollect = info.getData().isCollected();
        collect_iv.setImageResource(isCollect?R.mipmap.iscollect_yes:R.mipmap.iscollect_no);
        collect_tv.setText(isCollect?"已收藏":"收藏");

        // Each load builds new fragments and a new adapter, so the pages always show the latest
        // info.
        fragmentList=new ArrayList<>();
        fragments[0]=new WebviewFragment(info,0);
        fragments[1]=new WebviewFragment(info,1);
        lmFragment =new LeaveMsgFragment(info);

        for (int i = 0; i < fragments.length; i++) {
            fragmentList.add(fragments[i]);
        }
        fragmentList.add(lmFragment);
        // A limit of 2 keeps both non-visible pages of the three alive.
        vp.setOffscreenPageLimit(2);
        vp.setAdapter(new MainVpAdapter(getSupportFragmentManager(),fragmentList));
        // A new adapter starts at page 0, and clicking the remembered tab restores it through
        // onClick and setColor. For example, after refreshing on the comment tab, clickpositon is
        // 2 and make_llt_right is clicked.
        if(clickpositon==0){
            make_llt_left.performClick();
        }else if(clickpositon==1){
            make_llt_center.performClick();
        }else{
            make_llt_right.performClick();
        }
    }

    @Override
    public void sendMsgSuccess(String msg,String comment) {
        // Cleared only in this callback, so the typed text stays in the box until sending
        // succeeds.
        et.setText("");
        // The new comment is appended locally with the label "今天" and the stored user's portrait
        // and nickname instead of reloading. lmFragment is only created in getMsgSuccess; before
        // the first load has succeeded the comment is on the server and shows with that load.
        MakeDetailInfo.DataBean.MediumBean.CommentsBean cb=new MakeDetailInfo.DataBean.MediumBean.CommentsBean();
        UserInfo.DataBean user = User.getUser(this).getData();
        cb.setAdd_time("今天");
        cb.setPortrait(user.getPortrait());
        cb.setNickname(user.getNickname());
        cb.setComment(comment);
        LogUtil.e("--sendmsg-"+lmFragment);
        if (lmFragment != null) lmFragment.addData(cb);
    }

    @Override
    public void onCancelSuccess() {
        // Puts the flag, icon and text back to the not-collected state, so the next tap sends a
        // collect request.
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

    @Override
    public void onMakeSuccess(String msg) {
        // Concatenating with "" shows a null msg as the text "null".
        Toast.makeText(this,""+msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Carousel auto-play runs only while the screen is in the foreground; onPause stops it
        // again.
        rollpager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        rollpager.pause();
    }
}
