// Stand-in for CustomPopWindow 2.x (com.example.zhouwei.library, not served by any registry): a builder over
// android.widget.PopupWindow that can dim the host activity while the popup shows.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Builds a PopupWindow from the options PopupWindowBuilder collects; create must run before any
 * show call, as only build makes the window. Each show dims the host Activity's window to
 * bgDarkAlpha when darkening is on, and the dismiss listener set in build restores full opacity
 * before calling the caller's listener.
 */
public class CustomPopWindow {
    private final Context context;
    private View view;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable;
    private boolean backgroundDark;
    private float bgDarkAlpha = 0.7f;
    private int animationStyle = -1;
    private PopupWindow.OnDismissListener onDismissListener;
    private PopupWindow popupWindow;

    private CustomPopWindow(Context context) {
        this.context = context;
    }

    private void build() {
        popupWindow = new PopupWindow(view, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(focusable);
        popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (onDismissListener != null) onDismissListener.onDismiss();
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        if (backgroundDark && context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(bgDarkAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        return showAsDropDown(anchor, 0, 0);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        setWindowAlpha(bgDarkAlpha);
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    /** Dismisses the popup; its dismiss listener restores the window and calls the caller's listener. */
    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow pop;

        public PopupWindowBuilder(Context context) {
            pop = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            pop.view = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            pop.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            pop.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            pop.animationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            pop.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            pop.onDismissListener = listener;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            pop.width = width;
            pop.height = height;
            return this;
        }

        public CustomPopWindow create() {
            pop.build();
            return pop;
        }
    }
}
