/*
 * Shows a paged list that can be sorted and filtered, and opens TeacherDetailActivity with an
 * entry's id when it is tapped. Two tabs set order_type to "add_time" or "hot". Three filters at
 * the top open presenter popups for city, course and age, built from lists loaded once on the
 * first onStart. Any change of tab or filter calls autoRefresh, whose listener asks for page 1
 * using the current field values; load-more asks for the following page. Results arrive through
 * the CoverAreaView callbacks, which stop the animations and update the adapter.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.CoverAreaAdapter;
import com.pellevia.bean.AgeInfo;
import com.pellevia.bean.CityInfo;
import com.pellevia.bean.CourseInfo;
import com.pellevia.bean.CoverListInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.CoverAreaModel;
import com.pellevia.presenter.CoverAreaPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.CoverAreaView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @desc 封面区
 */
public class CoverAreaActivity extends BaseMvpActivity<CoverAreaPresenter, CoverAreaView> implements CoverAreaView {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @ViewInject(R.id.llt_left)
    LinearLayout llt_left;
    @ViewInject(R.id.llt_left_tv)
    TextView llt_left_tv;
    @ViewInject(R.id.llt_left_view)
    View llt_left_view;
    @ViewInject(R.id.llt_right)
    LinearLayout llt_right;
    @ViewInject(R.id.llt_right_tv)
    TextView llt_right_tv;
    @ViewInject(R.id.llt_right_view)
    View llt_right_view;
    @ViewInject(R.id.llt_top)
    LinearLayout llt_top;
    @ViewInject(R.id.llt_top_item1)
    LinearLayout llt_top_item1;
    @ViewInject(R.id.llt_top_item1_tv)
    TextView llt_top_item1_tv;
    @ViewInject(R.id.llt_top_item1_iv)
    ImageView llt_top_item1_iv;
    @ViewInject(R.id.llt_top_item2)
    LinearLayout llt_top_item2;
    @ViewInject(R.id.llt_top_item2_tv)
    TextView llt_top_item2_tv;
    @ViewInject(R.id.llt_top_item2_iv)
    ImageView llt_top_item2_iv;
    @ViewInject(R.id.llt_top_item3)
    LinearLayout llt_top_item3;
    @ViewInject(R.id.llt_top_item3_tv)
    TextView llt_top_item3_tv;
    @ViewInject(R.id.llt_top_item3_iv)
    ImageView llt_top_item3_iv;

    private CoverAreaAdapter adapter;

    @Override
    public Loader<CoverAreaPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<CoverAreaPresenter>() {
            @Override
            public CoverAreaPresenter create() {
                return new CoverAreaPresenter(new CoverAreaModel());
            }
        });
    }

    private boolean isfirst = true;


    @Override
    protected void onStart() {
        super.onStart();
        if (isfirst) {
            isfirst = false;

            // The three filter lists are loaded only once; tapping a filter does nothing until its
            // list has arrived.
            presenter.getCityList();
            presenter.getCourseList();
            presenter.getAgeList();

        }
    }


    @Override
    public void init() {
        super.init();
        View view = View.inflate(this, R.layout.right_iv_layout, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.right_iv);
        imageView.setImageResource(R.mipmap.search);
        // The inflated search icon is passed to initTitle as the title bar's right-hand view.
        initTitle(false, 0, "自荐区", true, view);

        // Selecting the left tab in code sets order_type, highlights the tab and requests the
        // first refresh without any user input.
        llt_left.performClick();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; getList fills it.
        adapter = new CoverAreaAdapter(null);
        adapter.setOnItemClickListener(new CoverAreaAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id) {
                Intent intent = new Intent(CoverAreaActivity.this, TeacherDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // region_id, course_id and the age bounds are sent as empty strings until the
                // matching filter is chosen.
                presenter.getList(order_type, region_id, course_id, age_begin, age_end, page);
            }
        });

        smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is the last page loaded; getLoad raises it once the next one has arrived.
                presenter.getList(order_type, region_id, course_id, age_begin, age_end, page + 1);
            }
        });
    }

    /**
     * The selected tab gets black text and a visible underline. The other gets the hint color and
     * an INVISIBLE underline, so both tabs keep their layout space.
     */
    private void setColor(boolean isleft) {
        int select = ContextCompat.getColor(this, R.color.black);
        int def = ContextCompat.getColor(this, R.color.font_hint);
        if (isleft) {
            llt_left_tv.setTextColor(select);
            llt_right_tv.setTextColor(def);

            llt_left_view.setVisibility(View.VISIBLE);
            llt_right_view.setVisibility(View.INVISIBLE);
        } else {
            llt_left_tv.setTextColor(def);
            llt_right_tv.setTextColor(select);

            llt_left_view.setVisibility(View.INVISIBLE);
            llt_right_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The filter lists stay null until the presenter delivers them. order_type is set by the tab
     * handlers, and each filter value keeps its last choice across refreshes.
     */
    CityInfo cityinfo = null;
    CourseInfo courseinfo = null;
    AgeInfo ageinfo = null;
    String order_type;
    String region_id = "";
    String course_id = "";
    String age_begin = "";
    String age_end = "";
    /**
     * Set to 1 by each refresh and increased by getLoad.
     */
    int page;

    @Event({R.id.llt_left, R.id.llt_right, R.id.llt_top_item1, R.id.llt_top_item2, R.id.llt_top_item3})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.llt_left:
                order_type = "add_time";
                setColor(true);
                smartRefresh.autoRefresh();
                break;
            case R.id.llt_right:
                order_type = "hot";
                setColor(false);
                smartRefresh.autoRefresh();
                break;
            case R.id.llt_top_item1:
                // A filter tap before its list has loaded is ignored, and its arrow icon does not
                // change.
                if (cityinfo == null) return;
                presenter.showCity(this, llt_top, cityinfo);
                // The arrow switches to the open icon while the popup shows; popClose switches it
                // back.
                llt_top_item1_iv.setImageResource(R.mipmap.top_icon);
                break;
            case R.id.llt_top_item2:
                if (courseinfo == null) return;
                presenter.showCourse(this, llt_top, courseinfo);
                llt_top_item2_iv.setImageResource(R.mipmap.top_icon);
                break;
            case R.id.llt_top_item3:
                if (ageinfo == null) return;
                presenter.showAge(this, llt_top, ageinfo);
                llt_top_item3_iv.setImageResource(R.mipmap.top_icon);
                break;
        }
    }


    @Override
    public void getCitySuccess(CityInfo info) {
        this.cityinfo = info;
    }

    @Override
    public void getCourseSuccess(CourseInfo info) {
        this.courseinfo = info;
    }

    @Override
    public void getAgeSuccess(AgeInfo info) {
        this.ageinfo = info;
    }

    @Override
    public void popClose(int position) {
        // Position 0 is the city filter and 1 the course filter; any other value resets the age
        // arrow.
        if (position == 0) {
            llt_top_item1_iv.setImageResource(R.mipmap.down_icon);
        } else if (position == 1) {
            llt_top_item2_iv.setImageResource(R.mipmap.down_icon);
        } else {
            llt_top_item3_iv.setImageResource(R.mipmap.down_icon);
        }
    }

    @Override
    public void getCity(String id, String name) {
        // Choosing a city stores its id and label and then reloads from page 1, keeping the tab
        // and other filters as they are.
        this.region_id = id;
        llt_top_item1_tv.setText(name);

        smartRefresh.autoRefresh();
    }

    @Override
    public void getCourse(String id, String name) {
        this.course_id = id;
        llt_top_item2_tv.setText(name);
        smartRefresh.autoRefresh();
    }

    @Override
    public void getAge(String age_begin, String age_end, String age_name) {
        // The age filter carries both bounds, so one choice sets the whole range.
        this.age_begin = age_begin;
        this.age_end = age_end;
        llt_top_item3_tv.setText(age_name);
        smartRefresh.autoRefresh();
    }

    @Override
    public void getList(CoverListInfo info) {
        smartRefresh.finishRefresh();
        adapter.setData(info);
    }

    @Override
    public void getLoad(CoverListInfo info) {
        page++;
        smartRefresh.finishLoadmore();
        adapter.addData(info);
    }

    @Override
    public void getListNodata() {
        smartRefresh.finishRefresh();
        Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();

        // Clearing the adapter keeps an earlier filter's results from staying on screen when the
        // new filter matches nothing.
        adapter.setData(null);
    }

    @Override
    public void getLoadNodata() {
        // page is not advanced here, so the next load-more asks for the same page again.
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void getListError(String error) {
        smartRefresh.finishRefresh();
        // Both animations are stopped because this callback does not say which request failed.
        smartRefresh.finishLoadmore();
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.coverarea_layout;
    }
}
