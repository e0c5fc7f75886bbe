/*
 * Stores deliveries in the app-private deliveries preferences, with the purchase token as key and
 * the product id as value; isDelivered tests only the key, so the stored product never matters to
 * it.
 */
package com.ralroNex.shenlan.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records which purchases were delivered, by purchase token, so that each is granted once.
 */
public class DeliveryUtils {
    private static SharedPreferences deliveries(Context context) {
        return context.getSharedPreferences("deliveries", Context.MODE_PRIVATE);
    }

    public static boolean isDelivered(Context context, String purchaseToken) {
        return deliveries(context).contains(purchaseToken);
    }

    /**
     * Records productId as delivered under purchaseToken; false when the record was not saved, so
     * that the next owned-purchase scan tries again.
     */
    public static boolean deliverProduct(Context context, String productId, String purchaseToken) {
        // commit writes synchronously and returns whether it succeeded, unlike apply.
        return deliveries(context).edit().putString(purchaseToken, productId).commit();
    }
}
