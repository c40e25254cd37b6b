/*
 * Receives permission results tagged with their request code. Each call carries one permission
 * name, or an array of names in grouped mode.
 */
package com.app.common_sdk.permissions;

public interface PermissionsCallBack {

    /**
     * 授权通过
     */
    void grantedPermissions(int requestCode, String... grantedPermission);

    /**
     * 授权拒绝
     */
    void deniedPermissions(int requestCode, String... deniedPermission);

    /**
     * 拒绝<不再询问> 权限申请
     */
    void neverAskAgainPermissions(int requestCode, String... againPermission);

}
