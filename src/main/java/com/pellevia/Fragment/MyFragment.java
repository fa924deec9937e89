/*
 * Shows the signed-in user's profile page. Ten menu rows and an edit button each open their own
 * activity. A presenter fetches the user info and reports back through onSuccess or onError, which
 * fill the header, name, description and five counters. A fetch starts in initData, on a
 * pull-to-refresh gesture, and whenever a broadcast with RefreshAction reaches the receiver
 * registered in initData and unregistered in onDestroy. The presenter is created in initView, so
 * initView has to run before initData and before any refresh or broadcast can use it.
 */
package com.pellevia.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.activity.IReleaseActivity;
import com.pellevia.activity.MyAttentionActivity;
import com.pellevia.activity.MyAuctionActivity;
import com.pellevia.activity.MyBuyActivity;
import com.pellevia.activity.MyCollectActivity;
import com.pellevia.activity.MyLazyActivity;
import com.pellevia.activity.MySellActivity;
import com.pellevia.activity.MyWalletActivity;
import com.pellevia.activity.SettingActivity;
import com.pellevia.activity.TakeoverAddressActivity;
import com.pellevia.activity.UpdateMsgActivity;
import com.pellevia.application.User;
import com.pellevia.bean.UserInfo;
import com.pellevia.presenter.MyFragmentPresenter;
import com.pellevia.utils.Xutils;
import com.pellevia.view.MyFragmentView;

public class MyFragment extends BaseFragment implements View.OnClickListener, MyFragmentView {
    private TextView sell_goods;
    private TextView out_goods;
    private TextView buy_goods;
    private TextView my_collect;
    private TextView attention;
    private MyFragmentPresenter presenter;
    private ImageView header;
    private TextView nikename;
    private TextView des;
    private SwipeRefreshLayout refresh;
    /**
     * Filled in initView by index from lltids, so the two arrays must keep the same length; the
     * loop runs to llts.length and would read past lltids if llts were longer.
     */
    LinearLayout[] llts = new LinearLayout[10];
    /**
     * Resource ids of the ten menu rows; the index only pairs each id with its slot in llts, since
     * onClick dispatches by view id.
     */
    int[] lltids = new int[]{R.id.llt_my_center_menu1,R.id.llt_my_center_menu2,R.id.llt_my_center_menu3,
            R.id.llt_my_center_menu4,R.id.llt_my_center_menu5,R.id.llt_my_center_menu6,R.id.llt_my_center_menu7,
            R.id.llt_my_center_menu8,R.id.llt_my_center_menu9,R.id.llt_my_center_menu10};
    private MyBrocast receiver;
    /**
     * Action the receiver listens for; any broadcast sent with it makes this page reload the user
     * info.
     */
    private final String RefreshAction = "com.pellevia.myfragment.refresh";

    @Override
    protected int getLayoutId() {
        return R.layout.my_layout;
    }

    @Override
    protected void initView() {
        // The presenter reports results back into this fragment through the MyFragmentView methods
        // onSuccess and onError.
        presenter = new MyFragmentPresenter(this,getActivity());
        // Every menu row shares this fragment as its click listener, and onClick tells them apart
        // by view id.
        for(int i =0;i<llts.length;i++){
            llts[i] = findView(lltids[i]);
            llts[i].setOnClickListener(this);
        }
        findView(R.id.my_center_upadte).setOnClickListener(this);
        refresh = findView(R.id.myfragment_refresh);
        header = findView(R.id.my_center_header);
        nikename = findView(R.id.my_center_nikename);
        des = findView(R.id.my_center_des);
        sell_goods = findView(R.id.my_center_sell_goods);
        out_goods = findView(R.id.my_center_out_goods);
        buy_goods = findView(R.id.my_center_buy_goods);
        my_collect = findView(R.id.my_center_my_collect);
        attention = findView(R.id.attention);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // A pull repeats the same request initData makes; onSuccess or onError clears the
               // spinner afterwards.
               presenter.getUserInfo(User.getTokenIsNull(getActivity()));
            }
        });
    }

    @Override
    protected void initData() {
        presenter.getUserInfo(User.getTokenIsNull(getActivity()));
        //注册广播过滤器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RefreshAction);
        receiver = new MyBrocast();
        // Registered on the host activity, so onDestroy must unregister it from that same
        // activity; both sides use getActivity().
        getActivity().registerReceiver(receiver,intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initData; unregistering a receiver that was never
        // registered throws, so this relies on initData having run.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id not listed below, and then nothing is started.
        Intent intent = null;
        switch(v.getId()){
            case R.id.my_center_upadte:
                intent = new Intent(getActivity(), UpdateMsgActivity.class);
                break;
            case R.id.llt_my_center_menu1:
                intent = new Intent(getActivity(), MyBuyActivity.class);
                break;
            case R.id.llt_my_center_menu2:
                intent = new Intent(getActivity(), MySellActivity.class);
                break;
            case R.id.llt_my_center_menu3:
                intent = new Intent(getActivity(), IReleaseActivity.class);
                break;
            case R.id.llt_my_center_menu4:
                intent = new Intent(getActivity(), MyCollectActivity.class);
                break;
            case R.id.llt_my_center_menu5:
                intent = new Intent(getActivity(), MyAttentionActivity.class);
                break;
            case R.id.llt_my_center_menu6:
                intent = new Intent(getActivity(),MyWalletActivity.class);
                break;
            case R.id.llt_my_center_menu7:
                intent = new Intent(getActivity(),MyAuctionActivity.class);
                break;
            case R.id.llt_my_center_menu8:
                intent = new Intent(getActivity(), MyLazyActivity.class);
                break;
            case R.id.llt_my_center_menu9:
                intent = new Intent(getActivity(),TakeoverAddressActivity.class);
                break;
            case R.id.llt_my_center_menu10:
                intent = new Intent(getActivity(),SettingActivity.class);
                break;
        }
        if(intent!=null)
        startActivity(intent);
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        // Stops the pull-to-refresh spinner; when the fetch came from initData or a broadcast, no
        // spinner is showing and this has no effect.
        refresh.setRefreshing(false);
        // The portrait field holds a path that is appended to the fixed server prefix before the
        // image is loaded, center-cropped, into the header view.
        Xutils.getInstance().bindCommonImage(header,"http://shop.example/"+userInfo.getData().getPortrait(), ImageView.ScaleType.CENTER_CROP,true);
        nikename.setText(userInfo.getData().getNickname());
        des.setText(userInfo.getData().getDescription());
        sell_goods.setText(userInfo.getData().getSell_goods());
        out_goods.setText(userInfo.getData().getOut_goods());
        buy_goods.setText(userInfo.getData().getBuy_goods());
        my_collect.setText(userInfo.getData().getMy_collect());
        attention.setText(userInfo.getData().getMy_attention());
    }

    @Override
    public void onError(String msg) {
        refresh.setRefreshing(false);
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to makeText.
        Toast.makeText(getActivity(),""+msg,Toast.LENGTH_SHORT).show();
    }

    class MyBrocast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter carries only RefreshAction, but the action is still compared before
            // reloading.
            if (intent.getAction().equals(RefreshAction)) {
                presenter.getUserInfo(User.getTokenIsNull(getActivity()));
            }
        }
    }
}
