// Stand-in for the HMS SDK class com.huawei.hms.iap.entity.IsSandboxActivatedReq.
package com.huawei.hms.iap.entity;

public class IsSandboxActivatedReq {
}
