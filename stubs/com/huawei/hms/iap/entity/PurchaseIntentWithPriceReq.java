// Stand-in for the HMS SDK class com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq; it shares the
// members of PurchaseIntentReq here.
package com.huawei.hms.iap.entity;

public class PurchaseIntentWithPriceReq extends PurchaseIntentReq {
}
