/*
 * A dialog in the app's dialog style that shows a caller-supplied view at a given pixel width,
 * with configurable cancel behaviour.
 */
package com.pellevia.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pellevia.R;

public class MyDialog extends Dialog {
    private Context ctx;
    private View inflat;
    private boolean isCancel = true;
    private int width;

    public MyDialog(Context context, View inflate, boolean cancel, int dialogWidth) {
        super(context, R.style.MyDialog);
        ctx = context;
        inflat = inflate;
        isCancel = cancel;
        width = dialogWidth;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(inflat);
        setCanceledOnTouchOutside(isCancel);
        setCancelable(isCancel);
        Window dialogWindow = MyDialog.this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.width = width;
        dialogWindow.setAttributes(params);
    }
}
