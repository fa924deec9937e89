/*
 * Asks at runtime for external storage write and fine location permissions through the
 * HiPermission dialog, which shows each permission with a label and an icon.
 */
package com.pellevia.presenter;

import android.Manifest;
import android.content.Context;

import com.pellevia.R;
import com.pellevia.model.MainModel;
import com.pellevia.view.MainView;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class MainPresenter extends BaseMvpPresenter<MainView> {
    MainModel mainModel;

    public MainPresenter(MainModel mainModel) {
        this.mainModel = mainModel;
    }

    /**
     * 获取所需权限，仅仅作为提醒
     */
    public void getPermission(Context context) {
        // Each item pairs a permission with the text and drawable the dialog shows for it: the
        // storage label reads "local storage" and the location label reads "location".
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "本地存储", R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", R.drawable.permission_ic_location));
        // All four callbacks are empty, so closing the dialog, finishing, a denial or a grant
        // changes nothing in this presenter and the caller receives no result.
        HiPermission.create(context).permissions(permissionItems).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onDeny(String permission, int position) {

            }

            @Override
            public void onGuarantee(String permission, int position) {
            }
        });
    }
}
