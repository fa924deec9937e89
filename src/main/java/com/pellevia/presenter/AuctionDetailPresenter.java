/*
 * Runs the auction detail screen: loading the paged detail, posting questions, placing bids,
 * changing the collection state and showing the bid popup. Each request method captures the view,
 * calls AuctionDetailModel, parses the response with Gson and treats status 0 as success. Server
 * refusals go to showErr with status and msg; transport failures go to the one-argument showErr or
 * to onError. The popup only composes a price and hands it to the view; it sends nothing itself,
 * and the bid request goes out only through this presenter's sendPrice.
 */
package com.pellevia.presenter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.bean.AuctionDetailInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.AuctionDetailModel;
import com.pellevia.view.AuctionDetailView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;

public class AuctionDetailPresenter extends BaseMvpPresenter<AuctionDetailView> {

    AuctionDetailModel model;

    public AuctionDetailPresenter(AuctionDetailModel model) {
        this.model = model;
    }

    public void qa(String token, String id, final String comment) {
        checkViewAttach();
        final AuctionDetailView mvpView = getMvpView();
        mvpView.showLoding("Loading...");

        model.courseQa(token, id, comment, new Callback() {
            @Override
            public void onSuccess(String results) {
                mvpView.hideLoding();
                ResultInfo resultInfo = new Gson().fromJson(results, ResultInfo.class);
                if (resultInfo.getStatus() == 0) {
                    // The view receives the text it posted together with the server msg.
                    mvpView.sendMsgSuccess(resultInfo.getMsg(), comment);
                } else {
                    // The two-argument showErr receives the server status as well as msg, unlike
                    // the transport failure path below.
                    mvpView.showErr(resultInfo.getStatus(), resultInfo.getMsg());
                }
            }

            @Override
            public void onFail(String errs) {
                mvpView.hideLoding();
                mvpView.showErr(errs);
            }
        });
    }

    public void sendPrice(String token, String id, String out_price) {
        checkViewAttach();
        final AuctionDetailView mvpView = getMvpView();
        mvpView.showLoding("Loading...");

        // The model method is named sendPrnce; out_price is sent as the string the popup produced.
        model.sendPrnce(token, id, out_price, new Callback() {
            @Override
            public void onSuccess(String results) {
                mvpView.hideLoding();
                ResultInfo resultInfo = new Gson().fromJson(results, ResultInfo.class);
                if (resultInfo.getStatus() == 0) {
                    mvpView.sendPriceSuccess(resultInfo.getMsg());
                } else {
                    mvpView.showErr(resultInfo.getStatus(), resultInfo.getMsg());
                }
            }

            @Override
            public void onFail(String errs) {
                mvpView.hideLoding();
                mvpView.showErr(errs);
            }
        });
    }

    public void cancelCollect(String token, String id) {
        checkViewAttach();
        final AuctionDetailView mvpView = getMvpView();
        // Loading is shown before the request and hidden in both callbacks, so the indicator
        // clears on every outcome.
        mvpView.showLoding("Loding...");

        model.cancelCollect(token, id, new Callback() {
            @Override
            public void onSuccess(String results) {
                mvpView.hideLoding();
                ResultInfo resultInfo = new Gson().fromJson(results, ResultInfo.class);
                if (resultInfo.getStatus() == 0) {
                    mvpView.onCancelSuccess();
                } else {
                    mvpView.showErr(resultInfo.getStatus(), resultInfo.getMsg());
                }
            }

            @Override
            public void onFail(String errs) {
                mvpView.hideLoding();
                mvpView.showErr(errs);
            }
        });
    }

    public void collect(String token, String id) {
        checkViewAttach();
        final AuctionDetailView mvpView = getMvpView();
        mvpView.showLoding("Loding...");

        model.collect(token, id, new Callback() {
            @Override
            public void onSuccess(String results) {
                mvpView.hideLoding();
                ResultInfo resultInfo = new Gson().fromJson(results, ResultInfo.class);
                if (resultInfo.getStatus() == 0) {
                    mvpView.onCollectSuccess();
                } else {
                    mvpView.showErr(resultInfo.getStatus(), resultInfo.getMsg());
                }
            }

            @Override
            public void onFail(String errs) {
                mvpView.hideLoding();
                mvpView.showErr(errs);
            }
        });
    }

    //获取详情
    public void getGoods(String id, String token, final int page) {
        checkViewAttach();
        final AuctionDetailView mvpView = getMvpView();

        // No loading indicator is shown here, and page 1 reports apart from later pages: a
        // non-zero status on page 1 calls getError, and on page 2 it calls loadNoData.
        model.getGoods(id, token, page, new Callback() {
            @Override
            public void onSuccess(String results) {
                AuctionDetailInfo auctionDetailInfo = new Gson().fromJson(results, AuctionDetailInfo.class);
                if (auctionDetailInfo.getStatus() == 0) {
                    if (page == 1) {
                        mvpView.getSuccess(auctionDetailInfo);
                    } else {
                        mvpView.loadSuccess(auctionDetailInfo);
                    }
                } else {
                    if (page == 1) {
                        mvpView.getError();
                    } else {
                        mvpView.loadNoData();
                    }
                }
            }

            @Override
            public void onFail(String errs) {
                // A transport failure goes to onError whichever page was requested.
                mvpView.onError(errs);
            }
        });
    }

    public void showSendPrice(Context ctx, View view, AuctionDetailInfo detailInfo) {
        checkViewAttach();
        final AuctionDetailView mvpView = getMvpView();
        // The layout is inflated with a null parent, so its root layout params are ignored, and
        // the popup's size call sets the dimensions instead.
        View contentView = LayoutInflater.from(ctx).inflate(R.layout.send_price_layout, null);
        // The popup spans the full width, wraps its content height and is shown at the bottom of
        // view's window.
        CustomPopWindow popWindowTime = new CustomPopWindow.PopupWindowBuilder(ctx)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f) // 控制亮度
                .setAnimationStyle(R.style.ActionSheetDialogAnimation)
                .setFocusable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create().showAtLocation(view, Gravity.BOTTOM, 0, 0);

        AuctionDetailInfo.DataBean.PaimaiBean paimaiBean = detailInfo.getData().getPaimai();

        TextView start_prince = contentView.findViewById(R.id.start_prince);
        start_prince.setText("起拍价" + paimaiBean.getStart_price());

        // Both values must be integer strings. Otherwise Integer.valueOf throws
        // NumberFormatException after the popup is already showing, and its buttons get no
        // listeners.
        int amplitude = Integer.valueOf(paimaiBean.getAmplitude());
        int startprice = Integer.valueOf(paimaiBean.getStart_price());

        TextView del_tv = contentView.findViewById(R.id.del_tv);
        TextView add_tv = contentView.findViewById(R.id.add_tv);
        TextView prince = contentView.findViewById(R.id.prince);
        // The price field starts at the start price and also holds the current bid between clicks.
        prince.setText(paimaiBean.getStart_price());

        del_tv.setText("-" + amplitude);
        add_tv.setText("+" + amplitude);

        del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = prince.getText().toString().trim();
                // Going below the start price is refused. With start 100 and step 10, 100 − 10 =
                // 90 shows the toast and keeps 100, while 110 − 10 = 100 is accepted.
                int price = Integer.valueOf(s) - amplitude;
                if (price < startprice) {
                    Toast.makeText(ctx, "出价不能低于起拍价", Toast.LENGTH_SHORT).show();
                    return;
                }
                prince.setText("" + price);
            }
        });

        add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = prince.getText().toString().trim();
                // There is no upper limit: each click adds one step, so 100 becomes 110.
                int price = Integer.valueOf(s) + amplitude;
                prince.setText("" + price);
            }
        });

        View submit = contentView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String out_price = prince.getText().toString().trim();
                // The popup is dismissed before the view is told, and the view receives the price
                // as trimmed text.
                popWindowTime.dissmiss();
                mvpView.sendPrice(out_price);
            }
        });
    }
}
