// Stand-in for the HMS SDK class com.huawei.hms.iap.entity.IsSandboxActivatedResult.
package com.huawei.hms.iap.entity;

public class IsSandboxActivatedResult {
}
