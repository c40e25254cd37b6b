/*
 * Contract for requesting runtime permissions from an activity or fragment, routing the system
 * result through onRequestPermissionsResult to a PermissionsCallBack, and checking one permission
 * directly.
 */
package com.app.common_sdk.permissions;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * <p>功能:申请权限策略，适用版本 Android 23</p>
 */
@Deprecated
public interface PermissionsStrategy {

    /**
     * Default request code for the overloads without a requestCode parameter.
     */
    int PERMISSIONS_REQUEST_CODE = 11011;

    /**
     * @param isGroup 为true时按权限组统一回调结果，为false时逐个权限单独回调
     */
    PermissionsStrategy getPermissions(FragmentActivity activity, boolean isGroup, PermissionsCallBack permissionsCallBack, String... permissions);

    PermissionsStrategy getPermissions(FragmentActivity activity, PermissionsCallBack permissionsCallBack, String... permissions);

    PermissionsStrategy getPermissions(FragmentActivity activity, int requestCode, PermissionsCallBack permissionsCallBack, String... permissions);

    /**
     * In AppPermissionsStrategy, the shorter activity overloads delegate here with
     * PERMISSIONS_REQUEST_CODE and isGroup true as defaults.
     */
    PermissionsStrategy getPermissions(FragmentActivity activity, int requestCode, boolean isGroup, PermissionsCallBack permissionsCallBack, String... permissions);

    PermissionsStrategy getPermissions(Fragment fragment, boolean isGroup, PermissionsCallBack permissionsCallBack, String... permissions);

    PermissionsStrategy getPermissions(Fragment fragment, PermissionsCallBack permissionsCallBack, String... permissions);

    PermissionsStrategy getPermissions(Fragment fragment, int requestCode, PermissionsCallBack permissionsCallBack, String... permissions);

    PermissionsStrategy getPermissions(Fragment fragment, int requestCode, boolean isGroup, PermissionsCallBack permissionsCallBack, String... permissions);

    /**
     * The host must call this from its own permission-result callback, because when a permission
     * is missing the request methods only start the system dialog and report nothing themselves.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults);

    boolean checkPermissions(Context context, String permission);

    /**
     * Drops the stored callback so later results are not reported.
     */
    void onDestroy();
}
