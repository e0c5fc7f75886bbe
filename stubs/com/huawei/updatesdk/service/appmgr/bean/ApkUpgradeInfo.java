// Stand-in for the HMS SDK class com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
