/*
 * Gives callers a single int for any IAP failure: ORDER_STATE_FAILED, -1, for anything that is not
 * an IapApiException, else the store's status code. Before it returns, the two codes the user can
 * resolve open the status's page, each under the myHuaweiSdk request code that its result comes
 * back with.
 */
package com.ralroNex.shenlan.common;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.support.api.client.Status;

/**
 * Turns a failed IAP call into the code that the callers switch on.
 */
public class ExceptionHandle {
    /**
     * Returns an IapApiException's status code, else ORDER_STATE_FAILED. The store's sign-in and
     * agreement prompts are opened for result, so that setResult retries the purchase after them;
     * other codes are logged.
     */
    public static int handle(Activity activity, Exception e) {
        if (!(e instanceof IapApiException)) {
            Log.e("test", "handle: " + e.getMessage());
            return OrderStatusCode.ORDER_STATE_FAILED;
        }
        Status status = ((IapApiException) e).getStatus();
        int returnCode = status.getStatusCode();
        switch (returnCode) {
            // Example: status 60050 opens its page under REQ_CODE_LOGIN and handle still returns
            // 60050.
            case OrderStatusCode.ORDER_HWID_NOT_LOGIN:
                IapRequestHelper.startResolutionForResult(activity, status, myHuaweiSdk.REQ_CODE_LOGIN);
                break;
            case OrderStatusCode.ORDER_NOT_ACCEPT_AGREEMENT:
                IapRequestHelper.startResolutionForResult(activity, status, myHuaweiSdk.REQ_CODE_BUYWITHPRICE_CONTINUE);
                break;
            default:
                Log.e("test", "handle: returnCode " + returnCode);
        }
        return returnCode;
    }
}
