// Stand-in for xUtils3's LogUtil (not served by any registry): error logging through android.util.Log.
package org.xutils.common.util;

import android.util.Log;

public class LogUtil {
    public static void e(String msg) {
        Log.e("x_log", msg);
    }
}
