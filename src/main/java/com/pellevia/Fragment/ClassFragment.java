/*
 * Shows service categories in a four-column grid and reloads them by pull-to-refresh. initView
 * builds the presenter, grid and refresh header, and initData relies on the refresh layout it
 * assigns there. Each refresh asks the presenter for categories, which answers through onSuccess
 * or onFail. Tapping a category opens ClassListActivity for that category.
 */
package com.pellevia.Fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.activity.ClassListActivity;
import com.pellevia.adapter.ClassAdapter;
import com.pellevia.bean.ClassInfo;
import com.pellevia.presenter.ClassPresenter;
import com.pellevia.view.ClassView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ClassFragment extends BaseFragment implements ClassView {
    ClassPresenter presenter;
    SmartRefreshLayout swiprefresh;
    RecyclerView recyclerView;
    private ClassAdapter adapter;

    @Override
    protected void initView() {
        presenter = new ClassPresenter(this);
        swiprefresh = findView(R.id.swiprefresh);
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The adapter starts with no data; onSuccess fills it through setData.
        adapter = new ClassAdapter(null);
        recyclerView.setAdapter(adapter);
        swiprefresh.setRefreshHeader(new MaterialHeader(getActivity()));
        // The header overlays the list instead of pushing the content down while refreshing.
        swiprefresh.setEnableHeaderTranslationContent(false);
        swiprefresh.setEnableLoadmore(false); //是否启用上拉加载功能
        swiprefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The only request for categories in this fragment, so the first load and every
                // pull go through here.
                presenter.getCategories();
            }
        });

        adapter.setOnItemClickListener(new ClassAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String serviceTypeId, String serviceTypeName) {
                Intent intent = new Intent(getActivity(), ClassListActivity.class);
                intent.putExtra("title", serviceTypeName);
                intent.putExtra("id", serviceTypeId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // autoRefresh shows the header and fires the listener above, which starts the first load.
        swiprefresh.autoRefresh();
    }

    @Override
    public void onSuccess(ClassInfo classInfo) {
        swiprefresh.finishRefresh();
        adapter.setData(classInfo);
    }

    @Override
    public void onFail(String msg) {
        // Stops the spinner on failure too, so a failed load does not leave it running.
        swiprefresh.finishRefresh();
        // Concatenating with an empty string turns a null msg into the text "null" rather than
        // passing null.
        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.class_layout;
    }
}
