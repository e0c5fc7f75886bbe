/*
 * Gets the outcome of either purchase-intent call: the intent result, or the exception the task
 * failed with.
 */
package com.ralroNex.shenlan.callback;

import com.huawei.hms.iap.entity.PurchaseIntentResult;

/**
 * Result of IapRequestHelper.createPurchaseIntent and createPurchaseIntentWithPrice.
 */
public interface PurchaseIntentResultCallback {
    void onSuccess(PurchaseIntentResult result);

    void onFail(Exception e);
}
