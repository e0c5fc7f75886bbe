/*
 * Wraps each IapClient call in a static method: it builds the request, starts the call and
 * attaches one success and one failure listener that forward the task's outcome to the caller's
 * callback, so callers never handle a Task. No state is kept; the client comes in with every call.
 * Consuming and resolution pages report only to the log, so their results reach the game, if ever,
 * through a later query or onActivityResult.
 */
package com.ralroNex.shenlan.common;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.support.api.client.Status;
import com.ralroNex.shenlan.callback.IsEnvReadyCallback;
import com.ralroNex.shenlan.callback.PurchaseIntentResultCallback;
import com.ralroNex.shenlan.callback.QueryPurchasesCallback;

/**
 * Builds the IAP requests, calls the client and hands each task's outcome to the callback.
 */
public class IapRequestHelper {
    public static void isEnvReady(IapClient mClient, final IsEnvReadyCallback callback) {
        // The IsEnvReadyResult is dropped; only success or the exception reaches the callback.
        mClient.isEnvReady().addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                callback.onSuccess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onFail(e);
            }
        });
    }

    public static void createPurchaseIntent(IapClient mClient, String productId, String developerPayload, int priceType,
                                            PurchaseIntentResultCallback callback) {
        // priceType and developerPayload pass through unchanged; the payload comes back inside the
        // purchase data.
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(priceType);
        req.setDeveloperPayload(developerPayload);
        handOn(mClient.createPurchaseIntent(req), callback);
    }

    /**
     * Buys item as buyWithPayId does: consumable, with the game's item name as payload.
     */
    public static void createPurchaseIntentWithPrice(IapClient mClient, ProductItem item, PurchaseIntentResultCallback callback) {
        PurchaseIntentWithPriceReq req = new PurchaseIntentWithPriceReq();
        req.setProductId(item.getProductId());
        // Consumable: the purchase has to be consumed before the same product can be bought again.
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        // The game's item name, not the product id, is the payload, which is what onPaySuccess
        // later receives.
        req.setDeveloperPayload(item.getProductName());
        handOn(mClient.createPurchaseIntentWithPrice(req), callback);
    }

    /**
     * Shared by both purchase-intent calls, so their callbacks see failures the same way; a task
     * fires exactly one of the two listeners.
     */
    private static void handOn(Task<PurchaseIntentResult> task, final PurchaseIntentResultCallback callback) {
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                callback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onFail(e);
            }
        });
    }

    public static void obtainOwnedPurchases(IapClient mClient, int priceType, final QueryPurchasesCallback callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        // priceType picks which owned purchases come back; the result's data and signature lists
        // are index-aligned, signature i belonging to entry i.
        req.setPriceType(priceType);
        mClient.obtainOwnedPurchases(req).addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                callback.onSuccess(result);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                callback.onFail(e);
            }
        });
    }

    public static void consumeOwnedPurchase(IapClient mClient, String purchaseToken) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        // The outcome only reaches the log; a purchase whose consume failed stays owned and shows
        // up again in the next obtainOwnedPurchases.
        mClient.consumeOwnedPurchase(req).addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Log.i("test", "consumeOwnedPurchase success");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("test", "consumeOwnedPurchase fail, " + e.getMessage());
            }
        });
    }

    /**
     * Opens the page that status resolves to; its result comes back to the activity under
     * reqCode.
     */
    public static void startResolutionForResult(Activity activity, Status status, int reqCode) {
        try {
            status.startResolutionForResult(activity, reqCode);
        } catch (IntentSender.SendIntentException e) {
            // The page could not be started: this is only logged, and no result will arrive under
            // reqCode.
            Log.e("test", "startResolutionForResult: " + e.getMessage());
        }
    }
}
