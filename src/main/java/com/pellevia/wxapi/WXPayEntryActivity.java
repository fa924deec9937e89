/*
 * Receives WeChat pay result intents and reports each outcome to PayManager before closing.
 * onCreate and onNewIntent both pass the intent to the WeChat API, which calls onResp on this
 * handler.
 */
package com.pellevia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pellevia.pay.PayManager;
import com.pellevia.utils.ToolUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns pay results to this activity. It hands them to PayManager and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // api is created here because onNewIntent uses it when the running activity receives a
        // later result.
        api = WXAPIFactory.createWXAPI(this, ToolUtils.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest result when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            PayManager.getInstance().payOK();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            PayManager.getInstance().payCancel();
        } else {
            // Any code other than success or user cancel counts as a failure.
            PayManager.getInstance().payFail();
        }
        finish();
    }
}
