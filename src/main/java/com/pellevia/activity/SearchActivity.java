/*
 * Search screen: the text in search_et is sent to SearchPresenter when the keyboard action fires,
 * and results come back through getSuccess into a SearchListAdapter shown in a vertical
 * RecyclerView. Tapping a result opens GoodsDetailActivity with the item id in the "id" extra. The
 * cancel view hides the keyboard and goes back.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellevia.R;
import com.pellevia.adapter.SearchListAdapter;
import com.pellevia.bean.SearchInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.SearchModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.SearchPresenter;
import com.pellevia.utils.Tool;
import com.pellevia.view.SearchView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchActivity extends BaseMvpActivity<SearchPresenter, SearchView> implements SearchView {


    @ViewInject(R.id.search_et)
    EditText search_et;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.cancel)
    TextView cancel;
    private SearchListAdapter adater;

    @Override
    public Loader<SearchPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<SearchPresenter>(this, new PresenterFactory<SearchPresenter>() {
            @Override
            public SearchPresenter create() {
                return new SearchPresenter(new SearchModel());
            }
        });
    }

    @Override
    public void init() {
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data and is filled only when getSuccess hands it a
        // SearchInfo through setData.
        adater = new SearchListAdapter(null);
        adater.setOnItemClickListener(new SearchListAdapter.OnItemClickListen() {
            @Override
            public void itemClick(String id) {
                Intent intent = new Intent(SearchActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adater);
        // Any editor action starts a search, whatever actionId or event is, and an empty trimmed
        // query is still passed on. Returning true marks the action as handled.
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                presenter.search(search_et.getText().toString().trim());
                Tool.hideKeybord(SearchActivity.this, v);
                return true;
            }
        });
    }


    /**
     * Only the cancel view is bound here; the keyboard is hidden before leaving so it does not
     * stay open over the previous screen.
     */
    @Event(value = {R.id.cancel})
    private void onClick(View v) {
        Tool.hideKeybord(this, v);
        onBackPressed();
    }

    @Override
    public void getSuccess(SearchInfo info) {
        adater.setData(info);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.search_layout;
    }
}
