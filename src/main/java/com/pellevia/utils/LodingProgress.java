/*
 * Shows a centered, lightly dimmed loading dialog with a circle spinner and an optional message.
 * The static show method builds, configures and displays the dialog in one call, and returns it so
 * the caller can dismiss it.
 */
package com.pellevia.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellevia.R;
import com.github.ybq.android.spinkit.style.Circle;

public class LodingProgress extends Dialog {
    public LodingProgress(Context context) {
        super(context);
    }

    public LodingProgress(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, gain or loss, and sets a new Circle drawable on the spinner
        // from the layout.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        Circle circle = new Circle();
        progressBar.setIndeterminateDrawable(circle);
    }

    public static LodingProgress show(Context context, String message, boolean cancelable) {
        LodingProgress dialog = new LodingProgress(context, R.style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_layout);
        // A null or empty message hides the text view entirely rather than leaving a blank line.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A value of 0.2 dims the content behind the dialog only slightly.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        return dialog;
    }

}
