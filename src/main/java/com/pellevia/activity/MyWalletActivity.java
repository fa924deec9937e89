/*
 * Shows the wallet balance and offers recharge and withdrawal actions. Each onStart asks the
 * presenter for the balance with the user token, and onSuccess writes the epay value into the
 * money view. The top-up row opens RechargeActivity, while withdrawal only shows a toast.
 */
package com.pellevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.bean.MyWallInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MyWalletModel;
import com.pellevia.presenter.MyWalletPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.MyWalletView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyWalletActivity extends BaseMvpActivity<MyWalletPresenter, MyWalletView> implements MyWalletView {
    @ViewInject(R.id.mywall_money)
    TextView mywall_money;
    @ViewInject(R.id.wallet_top_up)
    TextView wallet_top_up;
    @ViewInject(R.id.wallet_withdrawal)
    TextView wallet_withdrawal;
    @Override
    public Loader<MyWalletPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<MyWalletPresenter>(this,new PresenterFactory<MyWalletPresenter>() {
            @Override
            public MyWalletPresenter create() {
                return new MyWalletPresenter(new MyWalletModel());
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.mywallet_layout;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible, so the balance is fetched again
        // after returning from RechargeActivity.
        presenter.getMoney(getToken());
    }

    @Override
    public void init() {
        initTitle(false,0,"我的钱包",true,null);
    }

    @Override
    public void onSuccess(MyWallInfo info) {
        // Only the epay field of the response's data is displayed.
        mywall_money.setText(info.getData().getEpay());
    }

    @Event({R.id.wallet_top_up,R.id.wallet_withdrawal})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.wallet_top_up:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.wallet_withdrawal:
                Toast.makeText(this, "暂未开发", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
