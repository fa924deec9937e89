// Stand-in for SmartLoadingLayout's DefaultLoadingLayout (me.rawn_hwang.library.widgit, not served by any registry):
// the content view is moved into a FrameLayout, in its place, with an empty and an error view over it.
package me.rawn_hwang.library.widgit;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DefaultLoadingLayout {
    private final View content;
    private final TextView emptyView;
    private final LinearLayout errorView;
    private final Button errorButton;

    DefaultLoadingLayout(Context context, View content) {
        this.content = content;
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout frame = new FrameLayout(context);
        parent.addView(frame, index, lp);
        frame.addView(content, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        frame.addView(emptyView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        TextView errorText = new TextView(context);
        errorText.setText("加载失败");
        errorView.addView(errorText);
        errorButton = new Button(context);
        errorButton.setText("重新加载");
        errorView.addView(errorButton);
        frame.addView(errorView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        show(content);
    }

    private void show(View shown) {
        for (View v : new View[]{content, emptyView, errorView}) {
            v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
        }
    }

    public void setErrorButtonListener(View.OnClickListener listener) {
        errorButton.setOnClickListener(listener);
    }

    public void onDone() {
        show(content);
    }

    public void onError() {
        show(errorView);
    }

    public void onEmpty() {
        show(emptyView);
    }
}
