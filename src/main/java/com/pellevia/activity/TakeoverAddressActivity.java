/*
 * Lists the user's shipping addresses and lets them add, edit or delete one, set a default, or
 * pick one when the screen is launched for selection. init wires the adapter's checkbox, edit,
 * delete and item callbacks either to TakeoverAddressPresenter or to AddAddressActivity. It also
 * wraps the RecyclerView in a loading layout whose empty, error and done states follow the
 * presenter's onNoData, onError and onSuccess. The list is fetched on the first onStart, and
 * fetched again after a default is set or after an add or edit screen returns RESULT_OK.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.adapter.TakeoverAdapter;
import com.pellevia.bean.AddListInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.TakeoverAddressModel;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.presenter.TakeoverAddressPresenter;
import com.pellevia.view.TakeoverAddressView;

import me.rawn_hwang.library.widgit.DefaultLoadingLayout;
import me.rawn_hwang.library.widgit.SmartLoadingLayout;

import org.xutils.common.util.LogUtil;

public class TakeoverAddressActivity extends BaseMvpActivity<TakeoverAddressPresenter, TakeoverAddressView> implements View.OnClickListener, TakeoverAddressView {

    /**
     * Request codes for the add and edit screens; onActivityResult handles both the same way.
     */
    private final int AddResultCode = 101;
    private final int UpdateResultCode = 102;
    private RecyclerView recycle;

    private DefaultLoadingLayout mLayout;

    private TakeoverAdapter adapter;

    @Override
    public Loader<TakeoverAddressPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<TakeoverAddressPresenter>(this, new PresenterFactory<TakeoverAddressPresenter>() {
            @Override
            public TakeoverAddressPresenter create() {
                return new TakeoverAddressPresenter(new TakeoverAddressModel());
            }
        });
    }


    @Override
    public void init() {
        initTitle(false, 0, "收货地址", true, null);
        recycle = (RecyclerView) findViewById(R.id.recyclerView);
        // The loading layout wraps the RecyclerView and swaps in the empty or error views as
        // results arrive.
        mLayout = SmartLoadingLayout.createDefaultLayout(this, recycle);
        findViewById(R.id.takeover_add_address).setOnClickListener(this);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TakeoverAdapter(null);
        recycle.setAdapter(adapter);
        adapter.setCheckBoxOnClick(new TakeoverAdapter.CheckBoxOnClick() {
            @Override
            public void OnClick(AddListInfo.DataBean.AddressBean bean, CheckBox check) {
                // Setting a default sends only the address id and the token; the list is reloaded
                // in onDefaultSuccess.
                presenter.setDefault(bean.getAddr_id(), getToken());
            }
        });
        adapter.setEditOnClick(new TakeoverAdapter.EditOnClick() {
            @Override
            public void OnClick(AddListInfo.DataBean.AddressBean bean) {
                Intent intent = new Intent(TakeoverAddressActivity.this, AddAddressActivity.class);
                intent.putExtra("title", "修改地址");
                // The edit path sends type 2 and the serialized address under "bean" to
                // AddAddressActivity, while the add button sends type 1 and no bean.
                intent.putExtra("type", 2);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                startActivityForResult(intent, UpdateResultCode);
            }
        });
        adapter.setDelOnClick(new TakeoverAdapter.DelOnClick() {
            @Override
            public void OnClick(AddListInfo.DataBean.AddressBean bean) {
                presenter.del_Add(bean.getAddr_id(), getToken());
            }
        });

        // The retry button on the error view repeats the list request.
        mLayout.setErrorButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getAddList(getToken());
            }
        });

        adapter.setOnItemClickListener(new TakeoverAdapter.OnItemClickListen() {
            @Override
            public void itemClick(AddListInfo.DataBean.AddressBean bean) {

                // Item taps do nothing unless the caller set "isselect". In that case the tapped
                // address is returned under "AddressBean" with RESULT_OK, and this screen
                // finishes.
                if (getIntent().getBooleanExtra("isselect", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("AddressBean", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        });
    }

    /**
     * Makes onStart fetch only the first time, so returning from another screen does not reload
     * unless onActivityResult or onDefaultSuccess asks for it.
     */
    private boolean isload = false;

    @Override
    protected void onStart() {
        super.onStart();
        if (!isload) {
            presenter.getAddList(getToken());
            isload = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takeover_add_address:
                Intent intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("title", "添加地址");
                intent.putExtra("type", 1);
                startActivityForResult(intent, AddResultCode);
                break;
        }
    }


    @Override
    public void onSuccess(AddListInfo bean) {
        mLayout.onDone();
        adapter.setData(bean);
    }

    @Override
    public void onError(String msg) {
        mLayout.onError();
        Toast.makeText(TakeoverAddressActivity.this, msg + "", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onNoData() {
        mLayout.onEmpty();
    }

    @Override
    public void onDefaultSuccess() {
        //重新获取地址列表
        presenter.getAddList(getToken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult--" + requestCode + "----" + resultCode + "----" + 1);
        // Cancelled or failed add and edit screens leave the list as it is.
        if (resultCode != RESULT_OK)//申请失败
            return;
        switch (requestCode) {
            case AddResultCode:
            // Both request codes fall through to one reload.
            case UpdateResultCode:
                presenter.getAddList(getToken());
                break;
        }
    }


    @Override
    protected int getContentLayout() {
        return R.layout.takeover_address_layout;
    }
}
