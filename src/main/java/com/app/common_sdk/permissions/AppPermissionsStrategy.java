/*
 * Requests runtime permissions from an activity or fragment and reports the results to a
 * PermissionsCallBack. getPermissions stores the callback, request code and grouping mode in
 * fields. It then either reports everything granted at once through getAll or starts the system
 * request. The matching onRequestPermissionsResult later reads those same fields to sort results
 * into granted, denied and never-ask-again. Because this state lives on the instance, only the
 * latest request is tracked. onDestroy clears the callback so nothing more is reported.
 */
package com.app.common_sdk.permissions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能:申请权限策略，适用版本 Android 23</p>
 */
@Deprecated
public class AppPermissionsStrategy implements PermissionsStrategy {
    /**
     * When true, each outcome is reported once with an array of names; when false, each permission
     * gets its own callback. onRequestPermissionsResult may set it to false, and the next
     * getPermissions call overwrites it.
     */
    private boolean isGroup = true;
    /**
     * Code of the latest request; results carrying any other code are ignored.
     */
    private int requestCode;
    /**
     * Set by each getPermissions call with non-null arguments and cleared by onDestroy. Every
     * report checks it for null first.
     */
    private PermissionsCallBack permissionsCallBack;


    /**
     * The six shorter overloads delegate to the two full forms. Where the parameter is absent,
     * they fill in PERMISSIONS_REQUEST_CODE, isGroup true, or both.
     */
    @Override
    public PermissionsStrategy getPermissions(FragmentActivity activity, boolean isGroup, final PermissionsCallBack permissionsCallBack, String... permissions) {
        return getPermissions(activity, PermissionsStrategy.PERMISSIONS_REQUEST_CODE, isGroup, permissionsCallBack, permissions);
    }

    @Override
    public PermissionsStrategy getPermissions(FragmentActivity activity, final PermissionsCallBack permissionsCallBack, String... permissions) {
        return getPermissions(activity, PERMISSIONS_REQUEST_CODE, true, permissionsCallBack, permissions);
    }

    @Override
    public PermissionsStrategy getPermissions(FragmentActivity activity, int requestCode, final PermissionsCallBack permissionsCallBack, String... permissions) {
        return getPermissions(activity, requestCode, true, permissionsCallBack, permissions);
    }

    @Override
    public PermissionsStrategy getPermissions(Fragment fragment, boolean isGroup, final PermissionsCallBack permissionsCallBack, String... permissions) {
        return getPermissions(fragment, PermissionsStrategy.PERMISSIONS_REQUEST_CODE, isGroup, permissionsCallBack, permissions);
    }

    @Override
    public PermissionsStrategy getPermissions(Fragment fragment, final PermissionsCallBack permissionsCallBack, String... permissions) {
        return getPermissions(fragment, PERMISSIONS_REQUEST_CODE, true, permissionsCallBack, permissions);
    }

    @Override
    public PermissionsStrategy getPermissions(Fragment fragment, int requestCode, final PermissionsCallBack permissionsCallBack, String... permissions) {
        return getPermissions(fragment, requestCode, true, permissionsCallBack, permissions);
    }


    @Override
    public PermissionsStrategy getPermissions(FragmentActivity activity, int requestCode, boolean isGroup, final PermissionsCallBack permissionsCallBack, String... permissions) {
        // With null permissions or a null callback, nothing is stored or reported and the instance
        // is returned unchanged.
        if (permissions != null && permissionsCallBack != null) {
            this.permissionsCallBack = permissionsCallBack;
            this.isGroup = isGroup;
            this.requestCode = requestCode;
            //如果是6.0以下，就直接调用了成功的方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android 6.0 on, only permissions not yet held go to the system. For
                // example, asking for CAMERA and READ_CONTACTS while CAMERA is held requests only
                // READ_CONTACTS.
                List<String> unGrantedPermission = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                        unGrantedPermission.add(permission);
                    }
                }
                if (unGrantedPermission.size() > 0) {    //有权限没有通过，需要申请
                    // Nothing is reported now. The outcome arrives through
                    // onRequestPermissionsResult with this code and lists only the missing
                    // permissions, so ones already held are not reported.
                    ActivityCompat.requestPermissions(activity, unGrantedPermission.toArray(new String[]{}), requestCode);
                } else { //说明全部已经授权
                    // Every permission is already held, so success is reported at once with the
                    // full list.
                    getAll(requestCode, permissions);
                }
            } else {
                // Below Android 6.0, permissions are granted at install time, so success is
                // reported without asking.
                getAll(requestCode, permissions);
            }
        }
        return this;
    }

    @Override
    public PermissionsStrategy getPermissions(Fragment fragment, int requestCode, boolean isGroup, PermissionsCallBack permissionsCallBack, String... permissions) {
        if (permissions != null && permissionsCallBack != null) {
            this.permissionsCallBack = permissionsCallBack;
            this.isGroup = isGroup;
            this.requestCode = requestCode;
            //如果是6.0以下，就直接调用了成功的方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If the fragment is null or not attached to an activity, no request is made and
                // no callback fires. The callback and code are still stored.
                if (fragment != null && fragment.getActivity() != null) {
                    List<String> unGrantedPermission = new ArrayList<>();
                    for (String permission : permissions) {
                        if (ContextCompat.checkSelfPermission(fragment.getActivity().getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                            unGrantedPermission.add(permission);
                        }
                    }
                    if (unGrantedPermission.size() > 0) {    //有权限没有通过，需要申请
                        fragment.requestPermissions(unGrantedPermission.toArray(new String[]{}), requestCode);
                    } else { //说明全部已经授权
                        getAll(requestCode, permissions);
                    }
                }
            } else {
                getAll(requestCode, permissions);
            }
        }
        return this;
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only the code stored by the latest getPermissions call matches here.
        if (requestCode != this.requestCode) {
            return;
        }
        //判断回调结果
        if (permissionsCallBack != null) {
            // With zero or one permission, grouping is turned off, so a single permission is
            // reported through the per-permission branch. The field keeps this value until the
            // next getPermissions call.
            if (permissions.length <= 1) {
                isGroup = false;
            }
            if (isGroup) {
                List<String> grantedList = new ArrayList<>(); //同意的权限
                List<String> deniedList = new ArrayList<>();//拒绝的权限
                // A permission that was not granted goes to deniedList if the system would still
                // show a rationale. Otherwise it goes to rejectPermission, which the code treats
                // as the user having chosen not to be asked again.
                List<String> rejectPermission = new ArrayList<>();//拒绝的权限（不再询问）
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        grantedList.add(permission);
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            //可以弹出询问框，说明用户拒绝了
                            deniedList.add(permission);
                        } else {
                            //用户选择了不再询问
                            rejectPermission.add(permission);
                        }
                    }
                }
                // Only one callback fires, chosen in priority order: never-ask-again, then denied,
                // then granted. For example, CAMERA granted and READ_CONTACTS denied with a
                // rationale gives deniedPermissions(code, READ_CONTACTS), and CAMERA is not
                // reported. If grantResults is empty, all three lists stay empty and
                // grantedPermissions gets an empty array.
                if (rejectPermission.size() > 0) {
                    permissionsCallBack.neverAskAgainPermissions(requestCode, rejectPermission.toArray(new String[]{}));
                } else if (deniedList.size() > 0) {
                    permissionsCallBack.deniedPermissions(requestCode, deniedList.toArray(new String[]{}));
                } else {
                    permissionsCallBack.grantedPermissions(requestCode, grantedList.toArray(new String[]{}));
                }
            } else {
                // permissions[i] is paired with grantResults[i], and each entry gets its own
                // callback. A mixed result can therefore call granted, denied and never-ask-again
                // in one pass.
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        permissionsCallBack.grantedPermissions(requestCode, permission);
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            permissionsCallBack.deniedPermissions(requestCode, permission);
                        } else {
                            permissionsCallBack.neverAskAgainPermissions(requestCode, permission);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same sorting and priority as the activity version, except that the fragment does the
     * rationale check.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        //判断回调结果
        if (permissionsCallBack != null) {
            if (permissions.length <= 1) {
                isGroup = false;
            }
            if (isGroup) {
                List<String> grantedList = new ArrayList<>(); //同意的权限
                List<String> deniedList = new ArrayList<>();//拒绝的权限
                List<String> rejectPermission = new ArrayList<>();//拒绝的权限（不再询问）
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        grantedList.add(permission);
                    } else {
                        if (fragment.shouldShowRequestPermissionRationale(permission)) {
                            //可以弹出询问框，说明用户拒绝了
                            deniedList.add(permission);
                        } else {
                            //用户选择了不再询问
                            rejectPermission.add(permission);
                        }
                    }
                }
                if (rejectPermission.size() > 0) {
                    permissionsCallBack.neverAskAgainPermissions(requestCode, rejectPermission.toArray(new String[]{}));
                } else if (deniedList.size() > 0) {
                    permissionsCallBack.deniedPermissions(requestCode, deniedList.toArray(new String[]{}));
                } else {
                    permissionsCallBack.grantedPermissions(requestCode, grantedList.toArray(new String[]{}));
                }
            } else {
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        permissionsCallBack.grantedPermissions(requestCode, permission);
                    } else {
                        if (fragment.shouldShowRequestPermissionRationale(permission)) {
                            permissionsCallBack.deniedPermissions(requestCode, permission);
                        } else {
                            permissionsCallBack.neverAskAgainPermissions(requestCode, permission);
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns true below Android 6.0 or when context is null, so callers treat those cases as
     * granted without a system check.
     */
    @Override
    public boolean checkPermissions(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context == null
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onDestroy() {
        // Later results skip all reporting, since every path checks this callback for null; the
        // stored code and grouping mode remain.
        permissionsCallBack = null;
    }

    /**
     * Reports every permission as granted. It makes one call when isGroup is set or there is at
     * most one name, and otherwise one call per name. For example, three names with isGroup false
     * give three grantedPermissions calls.
     */
    private void getAll(int requestCode, String... permissions) {
        if (permissionsCallBack != null) {
            if (isGroup || permissions.length <= 1) {
                permissionsCallBack.grantedPermissions(requestCode, permissions);
            } else {
                for (String permission : permissions) {
                    permissionsCallBack.grantedPermissions(requestCode, permission);
                }
            }
        }
    }
}
