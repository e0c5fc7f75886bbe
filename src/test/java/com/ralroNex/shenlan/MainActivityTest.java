/*
 * Robolectric tests that run the wrapper through a real MainActivity and judge it by what it
 * leaves behind: pages started for result, answers fed back with receiveResult, captured log lines
 * and the delivery preferences. Each test clears the wrapper singleton by reflection before
 * building the activity, so sign-in and session state never carry over. Owned purchases in
 * IapClient are static, so a test that adds one consumes it in finally.
 */
package com.ralroNex.shenlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.ralroNex.shenlan.common.CipherUtil;
import com.ralroNex.shenlan.common.DeliveryUtils;
import com.ralroNex.shenlan.common.ExceptionHandle;
import com.ralroNex.shenlan.common.myHuaweiSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

/**
 * Each job of the wrapper, run from MainActivity as the game runs it; the app's log is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Sign-in answer JSON with status code 0 and openId p1, which later shows up in the log as
     * playerId:p1.
     */
    private static final String ACCOUNT = "{\"status\":{\"statusCode\":0},\"huaweiId\":{\"displayName\":\"Lan\",\"openId\":\"p1\"}}";
    /**
     * One purchase JSON: state 0, product jinbilibao1, token t1 and the item name starter as
     * payload.
     */
    private static final String PURCHASE = "{\"purchaseState\":0,\"productId\":\"jinbilibao1\",\"purchaseToken\":\"t1\",\"developerPayload\":\"starter\"}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // set(null, ...) needs the field to be static; renaming it in myHuaweiSdk breaks every
        // test with NoSuchFieldException.
        sdkField("instance").set(null, null); // the game starts with a new wrapper
        // setup() runs create, start and resume, so init, the sign-in page and the float window
        // are already done when a test body starts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static Field sdkField(String name) throws NoSuchFieldException {
        Field field = myHuaweiSdk.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Messages of all captured log lines containing part, in logging order; tag and level are
     * ignored.
     */
    private static List<String> logs(String part) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(part)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    private static boolean logged(String part) {
        return !logs(part).isEmpty();
    }

    private IntentForResult signInPage() {
        // This also removes the page from Robolectric's queue, so it can be answered only once;
        // any other first page fails on request code 3000.
        IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3000, page.requestCode);
        return page;
    }

    private void signIn() {
        signIn(signInPage());
    }

    private void signIn(IntentForResult page) {
        // ACCOUNT travels under HUAWEIID_SIGNIN_RESULT, back through onActivityResult into the
        // wrapper's setResult.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK,
                new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", ACCOUNT));
    }

    private static Intent paid(String signature) {
        // Uses the extra keys that IapClient.parsePurchaseResultInfoFromIntent reads, with success
        // as the return code.
        return new Intent().putExtra("returnCode", OrderStatusCode.ORDER_STATE_SUCCESS)
                .putExtra("inAppPurchaseData", PURCHASE).putExtra("inAppDataSignature", signature);
    }

    @Test
    public void startsAndInits() {
        assertEquals("com.ralroNex.shenlan", activity.getPackageName());
        assertTrue(logged("init success"));
        assertTrue(logged("onUpdateInfo status: 3"));
    }

    @Test
    public void signsInThroughTheSignInPage() {
        IntentForResult page = signInPage();
        // An OK answer without the account extra must log an empty result and sign nobody in.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, new Intent());
        assertTrue(logged("SignIn result is empty"));
        assertFalse(logged("playerId:"));

        // Answering the same page again with ACCOUNT signs in p1 and submits a player event.
        signIn(page);
        assertTrue(logged("playerId:p1"));
        assertTrue(logged("submitPlayerEvent traceId: {\"transactionId\":"));

        // A static preset account; reset in finally so it cannot leak into later tests.
        HuaweiIdAuthService.returningAccount = new AuthHuaweiId("Lan", "p2");
        try {
            myHuaweiSdk.getInstance().huaweisignIn();
            assertTrue(logged("playerId:p2"));
        } finally {
            HuaweiIdAuthService.returningAccount = null;
        }
    }

    @Test
    public void gameEndSendsTheSessionOfGameBegin() {
        // Before sign-in there is no player, so gameEnd only logs; after it, gameEnd's event must
        // carry the same trace id as the one sign-in sent, hence two equal log lines.
        myHuaweiSdk.getInstance().gameEnd();
        assertTrue(logged("GetCurrentPlayer first."));

        signIn();
        myHuaweiSdk.getInstance().gameEnd();
        List<String> events = logs("submitPlayerEvent traceId");
        assertEquals(2, events.size());
        assertEquals(events.get(0), events.get(1));
    }

    @Test
    public void heartbeatReportsThePlayersSession() throws Exception {
        // After sign-in, the wrapper's handler is read by reflection and sent an empty Message;
        // idle() runs it on the main looper, which must log p1 with duration 0.
        signIn();
        ((Handler) sdkField("handler").get(myHuaweiSdk.getInstance())).sendMessage(new Message());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("PlayerId: p1, PlayerDuration: 0"));
    }

    @Test
    public void floatWindowFollowsResumeAndPause() {
        // setup() already resumed the activity, so the shown log exists before pause is driven.
        assertTrue(logged("float window shown: true"));
        controller.pause();
        assertTrue(logged("float window shown: false"));
    }

    @Test
    public void purchaseOpensThePaymentPageAndStopsAtTheSignatureCheck() {
        IntentForResult signInPage = signInPage();
        // The sign-in page is still unanswered, so startBuy opens no payment page.
        myHuaweiSdk.getInstance().startBuy("starter");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        signIn(signInPage);
        // After sign-in, starter is bought as product jinbilibao1, consumable, under
        // REQ_CODE_BUYWITHPRICE.
        myHuaweiSdk.getInstance().startBuy("starter");
        IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(myHuaweiSdk.REQ_CODE_BUYWITHPRICE, page.requestCode);
        assertEquals("jinbilibao1", page.intent.getStringExtra("productId"));
        assertEquals(IapClient.PriceType.IN_APP_CONSUMABLE, page.intent.getIntExtra("priceType", -1));
        // The payment succeeds but its signature does not verify, so nothing is delivered and
        // onPaySuccess never runs.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, paid("c2lnbmF0dXJl"));
        assertTrue(logged("delivery: 验证失败"));
        assertFalse(logged("onPaySuccess"));
        assertFalse(DeliveryUtils.isDelivered(activity, "t1"));

        // An item name that startBuy does not know opens nothing.
        myHuaweiSdk.getInstance().startBuy("no such item");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void storeSignInPromptRetriesThePurchase() {
        signIn();
        myHuaweiSdk.getInstance().startBuy("starter");
        shadowOf(activity).getNextStartedActivityForResult(); // the payment page, left
        Status notLoggedIn = new Status(OrderStatusCode.ORDER_HWID_NOT_LOGIN, new Intent("store sign-in"));
        // This is fed to ExceptionHandle directly, as a failed purchase call would be; it must
        // return the code and open the status intent under REQ_CODE_LOGIN.
        assertEquals(OrderStatusCode.ORDER_HWID_NOT_LOGIN, ExceptionHandle.handle(activity, new IapApiException(notLoggedIn)));
        IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(myHuaweiSdk.REQ_CODE_LOGIN, prompt.requestCode);

        // An OK answer to that prompt makes the wrapper retry the purchase, which is seen only
        // through the log checked next.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK,
                new Intent().putExtra("returnCode", OrderStatusCode.ORDER_STATE_SUCCESS));
        assertTrue(logged("createPurchaseIntentWithPrice验证失败"));
    }

    @Test
    public void ownedPurchaseIsNotDeliveredWithoutAValidSignature() {
        // Signing in then scans owned purchases, where this entry fails the signature check;
        // finally consumes t1 so the static list is empty for other tests.
        IapClient.addOwnedPurchase(PURCHASE, "c2lnbmF0dXJl");
        try {
            signIn();
            assertTrue(logged("delivery: 验证失败"));
            assertFalse(DeliveryUtils.isDelivered(activity, "t1"));
            assertFalse(logged("onPaySuccess"));
        } finally {
            ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
            req.setPurchaseToken("t1");
            new IapClient().consumeOwnedPurchase(req);
        }
    }

    @Test
    public void signatureCheckNeedsTheKeyThatSigned() throws Exception {
        // A fresh 2048-bit pair signs PURCHASE; doCheck must pass only that content under that
        // key, and fail on a changed payload, a different key and getPublicKey's key.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // NO_WRAP keeps each value on one line; doCheck decodes with DEFAULT, which reads it the
        // same.
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String otherKey = Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
        Signature signer = Signature.getInstance("SHA256WithRSA");
        signer.initSign(pair.getPrivate());
        signer.update(PURCHASE.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(CipherUtil.doCheck(PURCHASE, signature, key));
        assertFalse(CipherUtil.doCheck(PURCHASE.replace("starter", "rich"), signature, key));
        assertFalse(CipherUtil.doCheck(PURCHASE, signature, otherKey));
        assertFalse(CipherUtil.doCheck(PURCHASE, signature, CipherUtil.getPublicKey()));
    }

    @Test
    public void aTokenIsDeliveredOnce() {
        // Token t2 keeps clear of PURCHASE's t1; the commit is visible to isDelivered at once.
        assertFalse(DeliveryUtils.isDelivered(activity, "t2"));
        assertTrue(DeliveryUtils.deliverProduct(activity, "jinbilibao1", "t2"));
        assertTrue(DeliveryUtils.isDelivered(activity, "t2"));
    }
}
