// Stand-in for SmartLoadingLayout (me.rawn_hwang.library.widgit, not served by any registry): makes the
// DefaultLoadingLayout that shows empty and error states in place of a content view.
package me.rawn_hwang.library.widgit;

import android.app.Activity;
import android.view.View;

public class SmartLoadingLayout {
    public static DefaultLoadingLayout createDefaultLayout(Activity activity, View content) {
        return new DefaultLoadingLayout(activity, content);
    }
}
