// Stand-in for the HMS SDK class com.huawei.hms.iap.entity.IsEnvReadyResult.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
