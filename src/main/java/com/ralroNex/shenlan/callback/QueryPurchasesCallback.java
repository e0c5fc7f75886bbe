/*
 * Gets the owned-purchases result, or the exception the query failed with.
 */
package com.ralroNex.shenlan.callback;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;

/**
 * Result of IapRequestHelper.obtainOwnedPurchases.
 */
public interface QueryPurchasesCallback {
    void onSuccess(OwnedPurchasesResult result);

    void onFail(Exception e);
}
