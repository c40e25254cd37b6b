/*
 * Checks whether given apps are installed, by matching package names against the package manager's
 * installed list, and starts the system gallery picker for a result.
 */
package com.app.common_sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.MediaStore;

import java.util.List;

public class IntentUtil {

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        // Either of two package names counts as available.
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.qqlite");
    }

    public static boolean isSinaInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    private static boolean isInstalled(Context context, String packageName) {
        // Fetches and scans the whole installed-package list on every call, so the time grows with
        // the number of installed apps. A name that is not found returns false.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (packageName.equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the gallery to pick one image; its Uri comes back in onActivityResult as data.getData().
     */
    public static void startPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
