// Stand-in for the HMS SDK class com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult.
package com.huawei.hms.iap.entity;

/**
 * Empty here; the SDK's result carries the consumed purchase's data and its signature.
 */
public class ConsumeOwnedPurchaseResult {
}
