/*
 * Lets the user pick a category and returns it to the calling activity as a result. Without a
 * "type" extra it loads the top-level list through presenter.getcateClass(), which answers in
 * getSuccess. With the extra it calls getcateClass(tag), which answers in getSuccessother with the
 * categories nested inside data. Each answer is kept in a field, and its names are copied into a
 * string list for the adapter. A tap looks up the row by position in the kept answer and finishes
 * with RESULT_OK carrying "name" and "id".
 */
package com.pellevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellevia.R;
import com.pellevia.adapter.CateClassAdapter;
import com.pellevia.bean.CateClassInfo;
import com.pellevia.bean.CateortherInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.CateClassModel;
import com.pellevia.presenter.CateClassPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.CateClassView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 类别
 */

public class CateClassActivity extends BaseMvpActivity<CateClassPresenter,CateClassView>implements CateClassView{
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private CateClassAdapter adapter;
    @Override
    public Loader<CateClassPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(this, new PresenterFactory<CateClassPresenter>() {
            @Override
            public CateClassPresenter create() {
                return new CateClassPresenter(new CateClassModel());
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.cate_class_layout;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes on every start, unlike the other list screens, so the categories are reloaded
        // each time this screen becomes visible.
        smartRefresh.autoRefresh();
    }

    /**
     * The latest answers of the two request kinds. The click handler reads whichever one matches
     * the "type" extra.
     */
    CateClassInfo info=null;
    CateortherInfo infos=null;
    @Override
    public void init() {
        super.init();
        initTitle(false,0,"选择类别",true,null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new CateClassAdapter(null);
        adapter.setOnItemClickListener(new CateClassAdapter.OnItemClickListen() {
            @Override
            public void itemClick(int position) {
                // This reads the same extra as the refresh listener, so a tap indexes the answer
                // that filled the list. Example: with type set, position 2 maps to
                // infos.getData().getCategories().get(2).
                String tag=getIntent().getStringExtra("type");
                Intent intent=new Intent();
                if(tag==null){
                    CateClassInfo.DataBean bean=info.getData().get(position);
                    intent.putExtra("name",bean.getCate_name());
                    intent.putExtra("id",bean.getCate_id());
                }else{
                    CateortherInfo.DataBean.CategoriesBean bean=infos.getData().getCategories().get(position);
                    intent.putExtra("name",bean.getCate_name());
                    intent.putExtra("id",bean.getCate_id());
                }
                // RESULT_OK with this intent hands the choice to the caller's onActivityResult,
                // and finish closes the picker.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setEnableHeaderTranslationContent(false);
        // The categories come in a single request, so there is no next page.
        smartRefresh.setEnableLoadmore(false);
        smartRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                String tag=getIntent().getStringExtra("type");
                if(tag==null) {
                    presenter.getcateClass();
                }else{
                    presenter.getcateClass(tag);
                }
            }
        });
    }

    @Override
    public void getSuccess(CateClassInfo inf) {
        info=inf;
        smartRefresh.finishRefresh();
        // Names are added in order, so a row's position equals its index in inf.getData(), which
        // is the index itemClick uses.
        List<String> data=new ArrayList<>();
        for (int i=0;i<inf.getData().size();i++){
            data.add(inf.getData().get(i).getCate_name());
        }
        adapter.setData(data);
    }

    @Override
    public void getSuccessother(CateortherInfo inf) {
        infos=inf;
        smartRefresh.finishRefresh();
        List<String> data=new ArrayList<>();
        // Same mapping for the nested list: a row's position is its index in getCategories().
        for (int i=0;i<inf.getData().getCategories().size();i++){
            data.add(inf.getData().getCategories().get(i).getCate_name());
        }
        adapter.setData(data);
    }
}
