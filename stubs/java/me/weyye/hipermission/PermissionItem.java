// Stand-in for HiPermission's PermissionItem (not served by any registry): a runtime permission with its label and icon.
package me.weyye.hipermission;

public class PermissionItem {
    public final String permission;
    public final String name;
    public final int iconRes;

    public PermissionItem(String permission, String name, int iconRes) {
        this.permission = permission;
        this.name = name;
        this.iconRes = iconRes;
    }
}
