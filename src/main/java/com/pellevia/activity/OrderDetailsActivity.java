/*
 * Shows one order's payment time, status, courier, tracking number, consignee and address. It lets
 * the user enter shipping details when the order status is "20". The first onStart requests the
 * details by the "id" extra, and getSuccess stores the result in info and fills the views. Tapping
 * the courier field asks the presenter for a picker, whose choice comes back through getNoName.
 * Submit checks both fields and sends them with the order id, and submitSuccess leaves the screen.
 */
package com.pellevia.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevia.R;
import com.pellevia.bean.OrderDetailInfo;
import com.pellevia.callback.PresenterFactory;
import com.pellevia.model.OrderDetailsModel;
import com.pellevia.presenter.OrderDetailsPresenter;
import com.pellevia.presenter.PresenterLoder;
import com.pellevia.view.OrderDetailsView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OrderDetailsActivity extends BaseMvpActivity<OrderDetailsPresenter, OrderDetailsView> implements OrderDetailsView {
    @ViewInject(R.id.time)
    TextView time;
    @ViewInject(R.id.status)
    TextView status;
    @ViewInject(R.id.courier_name)
    TextView courier_name;
    @ViewInject(R.id.order_number)
    EditText order_number;
    @ViewInject(R.id.name_phone)
    TextView name_phone;
    @ViewInject(R.id.address)
    TextView address;
    @ViewInject(R.id.submit)
    TextView submit;
    @ViewInject(R.id.llt_submit)
    LinearLayout llt_submit;
    /**
     * Stays null until getSuccess arrives, and both click cases return early while it is null.
     */
    OrderDetailInfo info = null;
    /**
     * Keeps the details from being fetched again when the screen returns to the foreground.
     */
    private boolean isfirt = true;
    @Override
    public Loader<OrderDetailsPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<OrderDetailsPresenter>(this, new PresenterFactory<OrderDetailsPresenter>() {
            @Override
            public OrderDetailsPresenter create() {
                return new OrderDetailsPresenter(new OrderDetailsModel());
            }
        });
    }

    @Override
    public void init() {
        initTitle(false,0,"订单详情",true,null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isfirt){
            isfirt=false;
            presenter.getMsg(getIntent().getStringExtra("id"),getToken());
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.order_details_layout;
    }

    @Override
    public void getSuccess(OrderDetailInfo orderDetailInfo) {
        // Kept so the click handler can pass the order to showNoName and read its order id on
        // submit.
        info = orderDetailInfo;
        //时间
        OrderDetailInfo.DataBean.OrderInfoBean order_info = orderDetailInfo.getData().getOrder_info();
        time.setText(order_info.getPay_time());
        //供货状态
        status.setText(order_info.getStatus_str());
        //快递公司
        courier_name.setText(order_info.getExpress());
        //快递编号
        order_number.setText(""+order_info.getInvoice_no());
        //姓名，电话位置
        OrderDetailInfo.DataBean.OrderExtmBean order_extm = orderDetailInfo.getData().getOrder_extm();
        // The consignee and phone number are joined by a full-width space.
        name_phone.setText(order_extm.getConsignee()+"　"+order_extm.getPhone_mob());
        address.setText(order_extm.getRegion_name()+order_extm.getAddress());
        //待提交
        if (order_info.getStatus().equals("20")){
            courier_name.setEnabled(true);
            order_number.setFocusableInTouchMode(true);
            order_number.setFocusable(true);
            order_number.requestFocus();
            llt_submit.setVisibility(View.VISIBLE);
        }
        else {
            courier_name.setEnabled(false);
            order_number.setFocusable(false);
            order_number.setFocusableInTouchMode(false);
            llt_submit.setVisibility(View.GONE);
        }
    }

    @Override
    public void submitSuccess(String msg) {
        onBackPressed();
        Toast.makeText(this, ""+msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void getNoName(String name) {
        // The chosen courier name is written into courier_name, which the submit case reads back
        // as the name.
        courier_name.setText(name);
    }

    @Event({R.id.submit,R.id.courier_name})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.courier_name:
                if (info==null){
                    return;
                }
                presenter.showNoName(view,this,info);
                break;
            case R.id.submit:
                if (info==null){
                    return;
                }
                // Both values are trimmed, so whitespace-only input counts as empty. The courier
                // name is checked before the number, so only one toast shows at a time.
                String number = order_number.getText().toString().trim();
                String name = courier_name.getText().toString().trim();
                if (name.length()==0){
                    Toast.makeText(this, "请选择物流公司", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (number.length()==0){
                    Toast.makeText(this, "请输入运单编号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The order id comes from the stored info, not from the intent extra used in
                // onStart.
                presenter.submit(getToken(),number,name,info.getData().getOrder_info().getOrder_id());
                break;
        }
    }
}
