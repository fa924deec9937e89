// Stand-in for HiPermission (not served by any registry): checks runtime permissions and asks the system for the missing ones.
package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Granted permissions are reported by onGuarantee, then onFinish when none is missing. The missing ones are
 * requested from an Activity (the system answers the Activity, not this callback) and denied elsewhere, where
 * nothing can ask.
 */
public class HiPermission {
    private static final int REQUEST_CODE = 0x6870;
    private final Context context;
    private List<PermissionItem> items = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> items) {
        this.items = items;
        return this;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            String permission = items.get(i).permission;
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permission, i);
            } else {
                missing.add(permission);
                if (!(context instanceof Activity)) {
                    callback.onDeny(permission, i);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
        } else if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
