/*
 * Base for the MVP screens. It sets the layout, keeps the presenter for each screen through a
 * support loader, injects views with xUtils, and offers a shared title bar, loading dialog, error
 * toasts and a press-twice exit. Subclasses supply getContentLayout, a loader in onCreateLoader
 * and their setup in init. The presenter arrives in onLoadFinished, is attached with this activity
 * as its view in onStart, and is detached in onDestroy. Each screen is also registered with the
 * App instance when it is created.
 */
package com.pellevia.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.application.App;
import com.pellevia.application.User;
import com.pellevia.callback.BaseMvpView;
import com.pellevia.callback.Presenter;
import com.pellevia.utils.LodingProgress;
import com.luck.picture.lib.tools.PictureFileUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public abstract class BaseMvpActivity<P extends Presenter<V>, V extends BaseMvpView> extends AppCompatActivity
        implements BaseMvpView, LoaderManager.LoaderCallbacks<P> {


    protected P presenter;

    /**
     * Every subclass uses this same id. It does not clash, because each activity has its own
     * loader manager.
     */
    private final int BASE_LODER_ID = 1000;

    private LodingProgress progress;

    private LinearLayout llt_left,iv_right;
    private ImageView iv_left;
    private TextView tv_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
        // The layout has to be set before x.view().inject so the annotated fields find their
        // views. init runs last so subclasses can already use those fields.
        setContentView(getContentLayout());
        App.getInstance().addActivity(this);
        // initLoader gets its loader from the subclass's onCreateLoader. presenter is assigned
        // only later, in onLoadFinished.
        getSupportLoaderManager().initLoader(BASE_LODER_ID, null, this);
        x.view().inject(this);
        init();
    }
    public String getToken() {
        return User.getTokenIsNull(this);
    }

    protected abstract int getContentLayout();

    /**
     * Hook for subclasses, run at the end of onCreate after view injection; it does nothing here.
     */
    public void init() {


    }
       /**
        * flag hides the left area and flag1 hides the right one, using INVISIBLE. imgres 0 keeps
        * the layout's left icon, a null title keeps the layout's text, and a non-null view is
        * added into the visible right area. Example: AuctionTypeActivity passes (false, 0, "拍卖类别",
        * true, null), so the left area is visible with the default icon, the title is set and the
        * right area is hidden.
        */
       protected void initTitle( boolean flag, int imgres, String title,boolean flag1,View view) {
        llt_left = (LinearLayout) findViewById(R.id.base_left);
        iv_left = (ImageView) findViewById(R.id.base_left_iv);
        tv_title = (TextView) findViewById(R.id.base_title);
           iv_right = (LinearLayout) findViewById(R.id.base_right);
        if (flag)
            llt_left.setVisibility(View.INVISIBLE);
        else {
            llt_left.setVisibility(View.VISIBLE);
            if (imgres != 0)
                iv_left.setImageResource(imgres);
        }
        if (title != null)
            tv_title.setText(title);
           if (flag1)
               iv_right.setVisibility(View.INVISIBLE);
           else {
               iv_right.setVisibility(View.VISIBLE);
               if (view!=null)
                   iv_right.addView(view);
           }

        // The left area always closes the screen.
        llt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    public ImageView getIv_left() {
        return iv_left;
    }

    public LinearLayout getIv_right() {
        return iv_right;
    }

    public TextView getTv_title() {
        return tv_title;
    }
    /**
     * Returns null here; each subclass overrides it to return a PresenterLoder.
     */
    @Override
    public Loader<P> onCreateLoader(int id, Bundle args) {

        return null;

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so presenter must already have been delivered by onLoadFinished
        // before onStart.
        presenter.attachView((V) this);
        if (isfirst) {
            isfirst = false;
            initLoad();
        }
    }
    /**
     * Makes initLoad run on the first onStart only. The flag is private, so a subclass's own
     * isfirst field is a separate flag.
     */
    private boolean isfirst = true;
    public void initLoad() {
        LogUtil.e("--initLoad--");
    }
    @Override
    public void showLoding(String msg) {
        // Each call replaces progress, so hideLoding dismisses only the latest dialog. A null msg
        // shows "Loading".
        progress = LodingProgress.show(this, msg == null ? "Loading" : msg, true);
    }


    @Override
    public void hideLoding() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void showErr(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErr(int code, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if (code == -2) {//Token 失效
            // The stored token is overwritten with an empty string, so it is not used again.
            User.keepToken(this, "");
        }
    }

    @Override
    public void onLoadFinished(Loader<P> loader, P data) {
        // This is the only place presenter is set; onStart and onDestroy depend on it.
        presenter = data;
    }

    @Override
    public void onLoaderReset(Loader<P> loader) {
        presenter = null;
    }

    @Override
    protected void onDestroy() {

        // Detaching before super.onDestroy keeps the presenter from calling back into a destroyed
        // screen.
        presenter.detachView();

        super.onDestroy();
    }
    /**
     * True only during the two seconds after a first exit press.
     */
    private boolean flag = false;

    public void ExitApp() {
        if (!flag) {
            Toast.makeText(BaseMvpActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            flag = true;
            // Clears flag after 2000 ms. A second call within two seconds exits; a later one shows
            // the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    flag = false;
                }
            }, 2000);
        } else {
            // The app exits first, then the picture library's cache files are deleted.
            App.getInstance().exit();
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }
}
