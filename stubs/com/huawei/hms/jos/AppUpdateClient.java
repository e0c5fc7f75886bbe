// Stand-in for the HMS SDK interface com.huawei.hms.jos.AppUpdateClient (an app store is not rebuilt):
// the store reports no newer version.
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    /** The stand-in's update status: no update is available. */
    public static final int NO_UPGRADE_INFO = 3;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        callBack.onUpdateInfo(new Intent().putExtra("status", NO_UPGRADE_INFO));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean isForceUpdate) {
        // Only logs here, where the HMS client shows the store's update dialog.
        Log.i("AppUpdateClient", "showUpdateDialog " + info + ", force: " + isForceUpdate);
    }
}
