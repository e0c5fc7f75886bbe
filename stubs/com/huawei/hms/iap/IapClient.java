// Stand-in for the HMS SDK interface com.huawei.hms.iap.IapClient: billing that answers unpaid. It signs
// nothing, and a purchase is owned only when a test's own call adds it.
package com.huawei.hms.iap;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class IapClient {
    public interface PriceType {
        int IN_APP_CONSUMABLE = 0;
        int IN_APP_NONCONSUMABLE = 1;
    }

    /** The action of the payment page's Intent. */
    public static final String ACTION_PAY = "com.huawei.hms.iap.PAY";

    private static final List<String> ownedData = new ArrayList<>();
    private static final List<String> ownedSignatures = new ArrayList<>();

    /** Makes a purchase owned; only a test calls it. */
    public static void addOwnedPurchase(String inAppPurchaseData, String signature) {
        ownedData.add(inAppPurchaseData);
        ownedSignatures.add(signature);
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        // Always ready here; the SDK's check fails, for example, when no account is signed in.
        return new Task<>(new IsEnvReadyResult(), null);
    }

    public Task<IsSandboxActivatedResult> isSandboxActivated(IsSandboxActivatedReq req) {
        return new Task<>(new IsSandboxActivatedResult(), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (TextUtils.isEmpty(req.getProductId())) {
            return new Task<>(null, new IapApiException(new Status(OrderStatusCode.ORDER_STATE_PARAM_ERROR, null)));
        }
        String order;
        try {
            order = new JSONObject().put("orderId", UUID.randomUUID().toString()).put("productId", req.getProductId())
                    .put("priceType", req.getPriceType()).put("developerPayload", req.getDeveloperPayload()).toString();
        } catch (JSONException e) {
            return new Task<>(null, e);
        }
        Intent page = new Intent(ACTION_PAY).putExtra("productId", req.getProductId())
                .putExtra("priceType", req.getPriceType()).putExtra("developerPayload", req.getDeveloperPayload());
        return new Task<>(new PurchaseIntentResult(new Status(OrderStatusCode.ORDER_STATE_SUCCESS, page), order, null), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        // Any amount and currency set on req are ignored here, though the SDK charges by them.
        return createPurchaseIntent(req);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        // The price type in req is not read and the list is never paged, while the SDK returns
        // only owned purchases of that type.
        return new Task<>(new OwnedPurchasesResult(new ArrayList<>(ownedData), new ArrayList<>(ownedSignatures)), null);
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (int i = 0; i < ownedData.size(); i++) {
            try {
                if (new InAppPurchaseData(ownedData.get(i)).getPurchaseToken().equals(req.getPurchaseToken())) {
                    ownedData.remove(i);
                    ownedSignatures.remove(i);
                    return new Task<>(new ConsumeOwnedPurchaseResult(), null);
                }
            } catch (JSONException e) {
                // an entry that is not a purchase is no match
            }
        }
        return new Task<>(null, new IapApiException(new Status(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED, null)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
        return data == null ? new PurchaseResultInfo(returnCode, null, null) : new PurchaseResultInfo(returnCode,
                data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
    }
}
