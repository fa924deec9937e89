package com.pellevia.trade;

import android.app.Application;
import android.graphics.Bitmap;

import com.pellevia.AppTest;
import com.pellevia.application.User;
import com.pellevia.bean.PicInfo;
import com.pellevia.callback.Callback;
import com.pellevia.model.SellWorkModel;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

/** Helpers shared by the trade tests: a logged-in user with the profile kept, and rows put into the stand-in as the app does. */
abstract class TradeCase extends AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    /** Logs in and keeps the profile as the "mine" tab does (the comment echo and the release header read it). */
    protected String user(String phone) throws Exception {
        String token = login(phone, "secret1");
        User.keepUser(app, post("apimember&act=user_info", "token", token));
        return token;
    }

    /** The stand-in's user row of a token. */
    protected Map<String, Object> me(String token) {
        return server.find("users", "token", token);
    }

    /** Publishes a work for the token's store through the app's own upload (SellWorkModel); returns its goods id. */
    protected String publish(String token, String name, String price) throws Exception {
        File pic = File.createTempFile("work", ".jpg");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PicInfo p = new PicInfo();
        p.setPath(pic.getPath());
        p.setIspic(true);
        final String[] reply = new String[1];
        new SellWorkModel().submit(token, price, name, "214", name + "，我画的", Collections.singletonList(p), new Callback() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onFail(String result) {
                reply[0] = result;
            }
        });
        waitUntil(() -> reply[0] != null);
        return String.valueOf(server.find("goods", "goods_name", name).get("goods_id"));
    }

    /** The buyer orders through the stand-in as ConfirmOrderActivity does, paying by balance when pay is set; returns the order id. */
    protected String order(String token, String addrId, String specId, boolean pay) throws Exception {
        Map<?, ?> data = (Map<?, ?>) json(post("apiorder&act=order_submit", "token", token, "address_options", addrId, "spec_id", specId)).get("data");
        String id = String.valueOf(((Map<?, ?>) data.get("order_info")).get("order_id"));
        if (pay) post("apiepay&act=app_payment", "token", token, "order_id", id, "payment_code", "balance");
        return id;
    }
}
