// Stand-in for the HMS SDK class com.huawei.hms.iap.entity.InAppPurchaseData: reads a purchase's JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only four purchase fields are read here, while the SDK class offers many more getters.
 */
public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String inAppPurchaseData) throws JSONException {
        json = new JSONObject(inAppPurchaseData);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState", OrderStatusCode.ORDER_STATE_FAILED);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }
}
