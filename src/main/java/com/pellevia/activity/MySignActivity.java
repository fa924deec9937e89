/*
 * Lists the category strings passed in the "data" extra, and returns the tapped row's position to
 * the calling screen as an activity result. The presenter is created through the loader, but init
 * does not call it.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pellevia.R;
import com.pellevia.adapter.MySignClassAdapter;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MySignModel;
import com.pellevia.presenter.MySignPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.MySignView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class MySignActivity extends BaseMvpActivity<MySignPresenter, MySignView> implements MySignView {
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    private MySignClassAdapter adapter;
    @Override
    public Loader<MySignPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<MySignPresenter>(this, new PresenterFactory<MySignPresenter>() {
            @Override
            public MySignPresenter create() {
                return new MySignPresenter(new MySignModel());
            }
        });
    }

    @Override
    public void init() {
        super.init();
        initTitle(false, 0, "选择分类", true, null);
        // The list is handed to the adapter as received, so a caller that sends no "data" extra
        // gives the adapter null.
        ArrayList<String> list = getIntent().getStringArrayListExtra("data");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MySignClassAdapter(list);
        adapter.setOnItemClickListener(new MySignClassAdapter.OnItemClickListen() {
            @Override
            public void itemClick(int position) {
                // Only the index is returned, so the caller must look the choice up in the same
                // list it sent. For example, tapping the third row sends "position" 2.
                Intent intent = new Intent();
                intent.putExtra("position",position);
                setResult(RESULT_OK,intent);
                // finish runs right after setResult, so RESULT_OK with the position reaches the
                // caller as soon as this screen closes.
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.mysign_layout;
    }
}
