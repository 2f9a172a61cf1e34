/*
 * Reads the running app's version name and code from its own PackageInfo, looked up through the
 * application context from CommonUtils.
 */
package com.common.baselib.file;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.common.baselib.utils.CommonUtils;

/**
 * 已安装应用的版本信息
 */
public class ApkUtils {

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context app = CommonUtils.getApp();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is being queried, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
