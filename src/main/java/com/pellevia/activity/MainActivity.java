/*
 * Hosts the app's four main tabs as pages of a ViewPager with a row of four bottom icons, plus a
 * centre button that opens a bottom popup with three selling options. Icon taps, popup buttons,
 * page swipes and broadcasts all end in setImage plus setCurrentItem, so the highlighted icon
 * follows the shown page. The fourth tab needs a stored token; without one, login opens instead.
 * Broadcasts with two fixed actions let other screens switch to the first or third tab. Each start
 * asks the presenter for permissions.
 */
package com.pellevia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellevia.Fragment.ClassFragment;
import com.pellevia.Fragment.HomeFragment;
import com.pellevia.Fragment.MakeFragment;
import com.pellevia.Fragment.MyFragment;
import com.pellevia.R;
import com.pellevia.adapter.MainVpAdapter;
import com.pellevia.application.User;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.MainModel;
import com.pellevia.presenter.MainPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.MainView;
import com.example.zhouwei.library.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMvpActivity<MainPresenter, MainView> implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @Override
    public Loader<MainPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<MainPresenter>(this, new PresenterFactory<MainPresenter>() {
            @Override
            public MainPresenter create() {
                return new MainPresenter(new MainModel());
            }
        });
    }
/**
 * Parallel arrays indexed by tab position 0 to 3: container ids, icon ids, selected images
 * (picid_down) and unselected images (picid_up). All four must keep the same length and order,
 * because init and setImage index them together.
 */
int[]lltid={R.id.main_icon1,R.id.main_icon2,R.id.main_icon3,R.id.main_icon4};
    int[]ivid={R.id.main_iv_home,R.id.main_iv_class,R.id.main_iv_make,R.id.main_iv_my};
    int[]picid_down={R.mipmap.mainhome,R.mipmap.mainclass,R.mipmap.mainmake,R.mipmap.mainmy};
    int[]picid_up={R.mipmap.mainhome_up,R.mipmap.mainclass_up,R.mipmap.mainmake_up,R.mipmap.mainmy_up};
    LinearLayout[]llts=new LinearLayout[lltid.length];
    ImageView[]ivs=new ImageView[ivid.length];
    HomeFragment homeFragment;
    ClassFragment classFragment;
    MakeFragment makeFragment;
    MyFragment myFragment;
    List<Fragment>fragmentList;
    private ViewPager vp;
 private    Mybrocast boocast;

    /**
     * Built at construction from the four fragment fields, which are still null at that point, so
     * it starts as four null slots that init fills.
     */
    Fragment[]fragments={homeFragment,classFragment,makeFragment,myFragment};

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the permission request through the presenter
        // repeats each time the screen comes back to the front.
        presenter.getPermission(this);
    }

    @Override
    public void init() {
       vp=findViewById(R.id.vp) ;
        fragmentList=new ArrayList<>();
        fragments[0]=new HomeFragment();
        fragments[1]=new ClassFragment();
        fragments[2]=new MakeFragment();
        fragments[3]=new MyFragment();
        findViewById(R.id.main_iv_add).setOnClickListener(this);
        for (int i = 0; i < lltid.length; i++) {
            fragmentList.add(fragments[i]);
            llts[i]=(LinearLayout) findViewById(lltid[i]);
            ivs[i]=(ImageView) findViewById(ivid[i]);
            llts[i].setOnClickListener(this);
        }
        // With four pages, a limit of 3 keeps every page other than the visible one alive, so
        // switching tabs never recreates a fragment.
        vp.setOffscreenPageLimit(3);
        vp.setAdapter(new MainVpAdapter(getSupportFragmentManager(),fragmentList));
        vp.addOnPageChangeListener(this);
        // Selects tab 0 through onClick. The explicit setImage there matters: the pager is already
        // on page 0, so setCurrentItem(0) fires no onPageSelected and would leave the icons unset.
        llts[0].performClick();
        boocast=new Mybrocast();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.click.item1");
        intentFilter.addAction("com.click.item3");
        // Registered here and unregistered in onDestroy; these two calls must stay paired.
        registerReceiver(boocast,intentFilter);
     }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(boocast);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.main_icon1:
                setImage(0);
                // false switches without the scroll animation. When the page actually changes,
                // onPageSelected also runs setImage.
                vp.setCurrentItem(0,false);
                break;
            case R.id.main_icon2:
                setImage(1);
                vp.setCurrentItem(1,false);
                break;
            case R.id.main_icon3:
                setImage(2);
                vp.setCurrentItem(2,false);
                break;
            case R.id.main_icon4:
                // TextUtils.isEmpty treats null and "" alike. Without a token, login opens, and
                // the return leaves the current page and icons unchanged.
                if(TextUtils.isEmpty(User.getTokenIsNull(this))){
                    startActivity(new Intent(this,LoginActivity.class));
                    return;
                }
                setImage(3);
                vp.setCurrentItem(3,false);
                break;
            case R.id.main_iv_add:
                // Each tap inflates a fresh popup view and builds a new window. popWindow keeps
                // only the latest one for the dismiss calls below.
                View contentView = LayoutInflater.from(this).inflate(R.layout.main_pop, null);
                handleLogic(contentView);
                popWindow=new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                        .setFocusable(true)
                        .size(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT)
                        .create().showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.main_pop_menu1:
            case R.id.main_pop_menu2:
            case R.id.main_pop_menu3:
                // Null until the add button has opened a popup at least once.
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                final Intent intent = new Intent(this, SellWorksActivity.class);
                // Only the title extra differs between the three menu items; all of them open
                // SellWorksActivity.
                switch (view.getId()) {
                    case R.id.main_pop_menu1: {
                        intent.putExtra("title", "卖作品");
                        break;
                    }
                    case R.id.main_pop_menu2: {
                        intent.putExtra("title", "卖闲置");
                        break;
                    }
                    case R.id.main_pop_menu3: {
                        intent.putExtra("title", "卖拍卖");
                        break;
                    }
                }
                startActivity(intent);
                break;
            case R.id.main_pop_close:
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                break;
        }
    }
    private CustomPopWindow popWindow;
    /**
     * Routes the popup's three menu buttons and its close button back to this activity's onClick,
     * where the main_pop_* cases handle them.
     */
    private void handleLogic(View contentView) {
        contentView.findViewById(R.id.main_pop_menu1).setOnClickListener(this);
        contentView.findViewById(R.id.main_pop_menu2).setOnClickListener(this);
        contentView.findViewById(R.id.main_pop_menu3).setOnClickListener(this);
        contentView.findViewById(R.id.main_pop_close).setOnClickListener(this);
    }

    /**
     * Shows picid_down for the icon at num and picid_up for the rest. For example, num 2 gives up,
     * up, down, up. A num outside 0 to 3 leaves every icon unselected.
     */
    private void setImage(int num) {
        for (int i = 0; i < ivid.length; i++) {
            if(num==i){
                ivs[i].setImageResource(picid_down[i]);
            }else{
                ivs[i].setImageResource(picid_up[i]);
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
     // Keeps the icons in sync when the page changes by swiping rather than by tapping. A swipe
     // onto tab 4 without a token opens login and goes back to tab 3, as a tap on tab 4 does.
     if (position == 3 && TextUtils.isEmpty(User.getTokenIsNull(this))) {
         startActivity(new Intent(this, LoginActivity.class));
         vp.setCurrentItem(2, false);
         return;
     }
     setImage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default finish does not run here; only ExitApp
        // is called.
        ExitApp();
    }
    /**
     * Receives the two actions registered in init, so the action is never null here. item3
     * switches to the third tab (index 2) and item1 to the first, each setting the icons first as
     * onClick does.
     */
    class Mybrocast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.click.item3")){
                setImage(2);
                vp.setCurrentItem(2,false);

            }
            else if(intent.getAction().equals("com.click.item1")){
                setImage(0);
                vp.setCurrentItem(0,false);

            }
        }
    }

}
