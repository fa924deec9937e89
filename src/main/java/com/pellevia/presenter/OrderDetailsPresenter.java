/*
 * Drives an order details screen: it loads the order, submits invoiceNo and express data for it,
 * and shows a bottom popup wheel for picking one of the order's express entries. Both requests
 * show a loading indicator and hide it first in each callback. Server rejections go to showErr
 * with the status code, and transport failures go to the message-only showErr. The picker's wheel
 * listener and its OK button share the temp field, so the chosen text is kept until OK is pressed.
 */
package com.pellevia.presenter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellevia.R;
import com.pellevia.bean.OrderDetailInfo;
import com.pellevia.bean.ResultInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.OrderDetailsModel;
import com.pellevia.view.OrderDetailsView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

public class OrderDetailsPresenter extends BaseMvpPresenter<OrderDetailsView>
{
    OrderDetailsModel model;
    /**
     * Last item chosen in the express wheel, kept in string form. It lives on the presenter, so a
     * later showNoName call starts with the previous pick until the wheel reports a new selection.
     */
    private String temp = "";

    public OrderDetailsPresenter(OrderDetailsModel model) {
        this.model = model;
    }

    public void getMsg(String orderId, String token)
    {
        checkViewAttach();
        final OrderDetailsView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        model.getMsg(orderId, token, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                OrderDetailInfo info = new Gson().fromJson(result, OrderDetailInfo.class);
                // On status 0 the whole parsed OrderDetailInfo goes to getSuccess. Otherwise both
                // the status and the message reach the two-argument showErr.
                if (info.getStatus() == 0){
                    mvpView.getSuccess(info);
                }else{
                    mvpView.showErr(info.getStatus(), info.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                mvpView.hideLoding();
                mvpView.showErr(message);
            }
        });
    }

    public void submit(String token, String invoiceNo, String express, String orderId)
    {
        checkViewAttach();
        final OrderDetailsView mvpView = getMvpView();
        mvpView.showLoding("Loading...");
        // Sends invoiceNo and express for orderId. On status 0 the server message goes to
        // submitSuccess.
        model.sumit(token, invoiceNo, express, orderId, new Callback() {
            @Override
            public void onSuccess(String result) {
                mvpView.hideLoding();
                ResultInfo info = new Gson().fromJson(result, ResultInfo.class);
                if (info.getStatus() == 0){
                    mvpView.submitSuccess(info.getMsg());
                }else{
                    mvpView.showErr(info.getStatus(), info.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                mvpView.hideLoding();
                mvpView.showErr(message);
            }
        });
    }

    /**
     * Inflates order_select_layout into a full-width popup anchored at the bottom of view, with a
     * dimmed background and focus set. t must carry data whose getExpress list supplies the wheel
     * items. OK closes the popup and passes temp to getNoName; cancel only closes it.
     */
    public void showNoName(View view, final Context context, OrderDetailInfo t)
    {
        checkViewAttach();
        final OrderDetailsView mvpView = getMvpView();
        final View contentView = LayoutInflater.from(context).inflate(R.layout.order_select_layout, null);
        // showAtLocation is chained onto create, so the popup is already visible before the wheel
        // below is configured. Both button listeners use this instance to dismiss it.
        final CustomPopWindow mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.ActionSheetDialogAnimation)
                .setFocusable(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);

        WheelView wheel = (WheelView) contentView.findViewById(R.id.wheelview);
        wheel.setWheelAdapter(new ArrayWheelAdapter(context));
        wheel.setSkin(WheelView.Skin.Holo);
        wheel.setWheelSize(5);
        wheel.setLoop(false);
        wheel.setWheelData(t.getData().getExpress());
        wheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Converts the selected item to its string form. This value is what OK later hands
                // to getNoName.
                temp = o + "";
            }
        });
        contentView.findViewById(R.id.select_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then hands temp to the view. Cancel only dismisses, so temp
                // still holds the wheel's last selection for the next OK.
                mCustomPopWindow.dissmiss();
                mvpView.getNoName(temp);
            }
        });
        contentView.findViewById(R.id.select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindow.dissmiss();
            }
        });
    }
}
