/*
 * Wraps the game-service, account, update and in-app purchase clients of the HMS SDK behind one
 * shared object that the host activity drives. huaweiinit starts the game SDK, gets the purchase
 * client and checks for an update, and huaweisignIn signs in silently, falling back to the sign-in
 * page whose result comes back through setResult. After sign-in, queryIsReady sets whether payment
 * is possible and redelivers owned consumables, while getCurrentPlayer stores the player id,
 * submits the game-begin event and starts a 15-minute heartbeat. startBuy maps a game item name to
 * a store product id and opens the payment page, and setResult then hands the outcome to
 * deliverProduct, which verifies, delivers once per purchase token, notifies the callback and
 * consumes. setRootActivity must come first, since the init, sign-in, player and purchase clients
 * are all built from that activity.
 */
package com.ralroNex.shenlan.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsSandboxActivatedReq;
import com.huawei.hms.iap.entity.IsSandboxActivatedResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.ralroNex.shenlan.callback.IsEnvReadyCallback;
import com.ralroNex.shenlan.callback.PurchaseIntentResultCallback;
import com.ralroNex.shenlan.callback.QueryPurchasesCallback;
import com.ralroNex.shenlan.callback.mySdkCallback;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class myHuaweiSdk {
    /**
     * Public so the host can use it; setResult treats this code like
     * REQ_CODE_BUYWITHPRICE_CONTINUE and, on a success return code, retries buyWithPrice with the
     * last recorded product.
     */
    public static final int REQ_CODE_LOGIN = 2001;

    /**
     * Request code for the sign-in page opened by signInNewWay; setResult sends results with this
     * code to handleSignInResult.
     */
    private static final int SIGN_IN_INTENT = 3000;
    private static final int PAY_PROTOCOL_INTENT = 3001;
    private static final int PAY_INTENT = 3002;

    /**
     * Both buyWithPayId and buyWithPrice launch the payment page with this code, and setResult
     * parses it the same way as REQ_CODE_BUY.
     */
    public static final int REQ_CODE_BUYWITHPRICE = 4001;
    public static final int REQ_CODE_BUY = 4002;
    public static final int REQ_CODE_BUYWITHPRICE_CONTINUE = 4005;

    /**
     * OS1.对象创建
     */
    //全局对象
    private static myHuaweiSdk instance;
    /**
     * Becomes true only in the init success listener; an init failure leaves it false.
     */
    private boolean hasInit = false;

    /**
     * Creates the object on the first call and returns that same object afterwards, so the
     * activity, callback, session and player state are shared by every caller.
     */
    public static myHuaweiSdk getInstance()
    {
        if(instance == null){
            instance = new myHuaweiSdk();
        }
        return instance;
    }

    /**
     * Transaction id taken from the GAMEBEGIN response; gameEnd refuses to run while it is empty,
     * and the heartbeat passes it to getPlayerExtraInfo. It stays null until a GAMEBEGIN call
     * succeeds.
     */
    private String sessionId = null;

    /**
     * Set by a silent sign-in or by the sign-in page result, and passed to every
     * Games.getPlayersClient call, so player calls need a finished sign-in.
     */
    private AuthHuaweiId _authHuaweiId = null;  //验证参数
    private Activity _rootActivity = null;      //全局Activity
    /**
     * Receives onPaySuccess with the developer payload once a purchase has been delivered; it must
     * be set before any purchase can complete.
     */
    private mySdkCallback _mySdkCallback;       //全局回调

    public void setGiftString(String giftString)
    {
        this.giftString = giftString;
    }

    //OS3. 初始化SDK和回调
    public void setRootActivity(Activity rootActivity)
    {
        // Stored rather than copied; all later client lookups use this reference, so it must be
        // the activity that forwards onActivityResult into setResult.
        _rootActivity = rootActivity;
    }

    public void setCallBack(mySdkCallback _mycallback)
    {
        _mySdkCallback = _mycallback;
    }

/******************************************************************************************************************
 1.接口初始化，是否初始化成功以打印为准，Start
 ******************************************************************************************************************/
    public void huaweiinit(){
        // Game default auth parameters, the same kind that getHuaweiIdParams uses for sign-in.
        AccountAuthParams mAuthParam = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient client = JosApps.getJosAppsClient(_rootActivity);
        // Gives the SDK resource loader the activity context before init is requested.
        ResourceLoaderUtil.setmContext(_rootActivity);
        // init runs asynchronously: success sets hasInit, failure logs a status code only for an
        // ApiException, and any other exception type is dropped without a log. The anti-addiction
        // onExit does nothing.
        client
                .init(
                        new AppParams(
                                mAuthParam,
                                new AntiAddictionCallback() {
                                    @Override
                                    public void onExit() {
                                    }
                                }))
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                                hasInit = true;
                                Log.i("test", "初始化成功 | init success");
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                if (e instanceof ApiException) {
                                    ApiException apiException = (ApiException) e;
                                    int statusCode = apiException.getStatusCode();
                                    Log.e("test", "init failed:" + statusCode);
                                }
                            }
                        });
        // Gives the purchase calls a client right after init; queryIsReady later replaces it with
        // a fresh one from the same activity.
        mClient = Iap.getIapClient(_rootActivity);//验证
        // Runs straight away without waiting for the init listeners, so the update check does not
        // depend on init succeeding.
        checkUpdate();//检查应用更新
    }
    /******************************************************************************************************************
     1.接口初始化，是否初始化成功以打印为准，End
     ******************************************************************************************************************/

    /******************************************************************************************************************
     2.验证接口,是否初始化成功以打印为准，Start
     ******************************************************************************************************************/
    public void huaweisignIn(){
        //1.获取登录的服务过程
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(_rootActivity, getHuaweiIdParams());
        //2.使用service去验证
        Task<AuthHuaweiId> task = service.silentSignIn();
        // On silent sign-in success readiness is checked and the current player is loaded, as
        // after the sign-in page.
        task.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
                @Override
                public void onSuccess(AuthHuaweiId authHuaweiId) {
                    Log.e("test", "signIn success");
                    Log.e("test", "display:" + authHuaweiId.getDisplayName());
                    _authHuaweiId=authHuaweiId;
                    queryIsReady();//验证
                    getCurrentPlayer();
                }
        });
        // Only an ApiException opens the sign-in page; a failure of any other exception type
        // leaves the user signed out without a log.
        task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ApiException) {
                        int rtnCode = ((ApiException) e).getStatusCode();
                        Log.e("test", "signIn failed:" + rtnCode);
                        Log.e("test", "start getSignInIntent");
                        signInNewWay();
                    }
                }
        });
    }
    /******************************************************************************************************************
     2.验证接口,是否初始化成功以打印为准，End
     ******************************************************************************************************************/

//3.游戏回调函数
    public void setResult(int requestCode, int resultCode, Intent data){
        // Single entry for activity results. The host must forward onActivityResult here, since
        // the sign-in, payment and retry flows each return through one of these branches.
        if(SIGN_IN_INTENT == requestCode){
            //登陆
            handleSignInResult(data);
        }else if(REQ_CODE_BUY == requestCode || REQ_CODE_BUYWITHPRICE == requestCode){
            //支付
            if (data == null) {
                Log.e("test", "data is null");
                return;
            }
            // Builds a purchase client from the root activity just to parse the returned intent.
            IapClient mInapClient = Iap.getIapClient(_rootActivity);
            //解析返回值
            PurchaseResultInfo purchaseResultInfo = mInapClient.parsePurchaseResultInfoFromIntent(data);
            Log.e("test", "setResult: requestCode " +  purchaseResultInfo.getReturnCode());
            // Success goes straight to delivery. A failed order or an already-owned product
            // triggers queryPurchases, so a consumable that was paid but not consumed is still
            // delivered. Any other return code is ignored.
            switch (purchaseResultInfo.getReturnCode()) {
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    deliverProduct(purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature());
                    break;
                case OrderStatusCode.ORDER_STATE_FAILED:
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    queryPurchases();
                    break;
            }
        }else if(REQ_CODE_LOGIN == requestCode || REQ_CODE_BUYWITHPRICE_CONTINUE == requestCode){
            // With an intent, the "returnCode" extra decides and a missing extra gives -1, which
            // is not a success, so nothing is retried; without an intent, the code parsed by
            // IapClientHelper is used.
            int respCode = IapClientHelper.parseRespCodeFromIntent(data);
            int code = data != null ? data.getIntExtra("returnCode", -1) : respCode;
            if (code == OrderStatusCode.ORDER_STATE_SUCCESS) {
                // Retries with the item that buyWithPayId recorded last; it is null if no purchase
                // was started in this process.
                buyWithPrice(_recordProductItem);
            }
        }
    }

    /******************************************************************************************************************
     3.1.游戏开局验证提交,必须要通过验证过程，否则这个函数不会生效,验证接口进行提交，Start
     ******************************************************************************************************************/
    private String playerId;
    /**
     * Needs playerId, which getCurrentPlayer sets just before calling this; an earlier call only
     * logs and returns.
     */
    public void gameBegin() {
        if (TextUtils.isEmpty(playerId)) {
            Log.e("test", "GetCurrentPlayer first.");
            return;
        }
        //本局游戏的唯一标识
        String signTs = UUID.randomUUID().toString();
        // Each GAMEBEGIN carries a new random UUID, so two games never share an id on the
        // submitting side.
        Task<String> task = Games.getPlayersClient(_rootActivity,_authHuaweiId).submitPlayerEvent(playerId, signTs, "GAMEBEGIN");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    Log.e("test", "jsonRequest is null");
                    return;
                }
                try {
                    // A response without "transactionId" throws here, so sessionId keeps its old
                    // value and the trace log is skipped.
                    JSONObject jsonObject = new JSONObject(result);
                    sessionId = jsonObject.getString("transactionId");
                } catch (JSONException e) {
                    Log.e("test", "parse jsonArray meet json exception");
                    return;
                }
                Log.e("test", "submitPlayerEvent traceId: " + result);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.e("test", "rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }

    /******************************************************************************************************************
     3.1.游戏开局验证提交,必须要通过验证过程，否则这个函数不会生效,验证接口进行提交，End
     ******************************************************************************************************************/

    /******************************************************************************************************************
     3.2.游戏结束进行提交记录。，End
     ******************************************************************************************************************/
    public void gameEnd() {
        if (TextUtils.isEmpty(playerId)) {
            Log.e("test", "GetCurrentPlayer first.");
            return;
        }
        if (TextUtils.isEmpty(sessionId)) {
            Log.e("test", "SessionId is empty.");
            return;
        }
        //sessionId来自gameBegin提交后的返回结果
        Task<String> task = Games.getPlayersClient(_rootActivity,_authHuaweiId).submitPlayerEvent(playerId, sessionId, "GAMEEND");
        task.addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("test", "submitPlayerEvent traceId: " + result);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.e("test", "rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }
    /******************************************************************************************************************
     3.2.游戏结束进行提交记录。，end
     ******************************************************************************************************************/

    /******************************************************************************************************************
     3.3.检查应用更新
     ******************************************************************************************************************/
    private void checkUpdate() {
        // The update client is looked up from the root activity, both here and again when the
        // dialog is shown.
        JosApps.getAppUpdateClient(_rootActivity).checkAppUpdate(_rootActivity, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                // A null intent is ignored without any log.
                if (intent != null) {
                    // status: Update Status返回值，详情请参考UpdateStatus内的返回码
                    int status = intent.getIntExtra("status", 100);
                    // Failure code of obtaining update information. failcause详情请参考UpdateStatus内的返回码
                    int failcause = intent.getIntExtra("failcause", 101);
                    // Failure reason of update information. failreason
                    String failreason = intent.getStringExtra("failreason");
                    //Update information about the newest version on AppGallery
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    // The update dialog appears only when the intent carries upgrade info of this
                    // type; the status values are logged in every case.
                    if (info instanceof ApkUpgradeInfo) {
                        JosApps.getAppUpdateClient(_rootActivity).showUpdateDialog(_rootActivity, (ApkUpgradeInfo)info, false);
                    }
                    Log.e("test", "onUpdateInfo status: " + status + ", rtnCode: " + failcause + ", rtnMessage: " + failreason);
                }
            }

            // Market install info and store errors are received but not acted on.
            @Override
            public void onMarketInstallInfo(Intent intent) {
            }

            @Override
            public void onMarketStoreError(int i) {
            }

            @Override
            public void onUpdateStoreError(int i) {
            }
        });
    }
    /******************************************************************************************************************
     3.3.检查应用更新
     ******************************************************************************************************************/

    /******************************************************************************************************************
     3.4.显示浮游窗口
     ******************************************************************************************************************/
    public void showFloatWindowNewWay(Activity activity) {
        // Uses the activity passed in rather than the root activity, so the caller chooses which
        // screen shows the floating window.
        Games.getBuoyClient(activity).showFloatWindow();
    }
    /******************************************************************************************************************
     3.4.显示浮游窗口,
     ******************************************************************************************************************/

    /******************************************************************************************************************
     3.5.隐藏浮游窗口
     ******************************************************************************************************************/
    public void hideFloatWindowNewWay(Activity activity) {
        // Matches showFloatWindowNewWay; it hides the window for the activity given.
        Games.getBuoyClient(activity).hideFloatWindow();
    }
    /******************************************************************************************************************
     3.5.隐藏浮游窗口
     ******************************************************************************************************************/

    /******************************************************************************************************************
     3.6.广告SDK初始化
     ******************************************************************************************************************/
    public void initAdSDK(Context context) {
    }
    /******************************************************************************************************************
     3.6.广告SDK初始化,空实现
     ******************************************************************************************************************/


    /******************************************************************************************************************
    3.7.1 参数初始化

     ******************************************************************************************************************/
    private HuaweiIdAuthParams getHuaweiIdParams() {
        // Both the silent sign-in and the sign-in page use these game default parameters, so the
        // two paths ask for the same account scope.
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(
                HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
        return authParams;
    }
    private void signInNewWay() {
        //验证面板
        Intent intent = HuaweiIdAuthManager.getService(_rootActivity, getHuaweiIdParams()).getSignInIntent();
        // The page result comes back to the activity, which must pass it to setResult with
        // SIGN_IN_INTENT to reach handleSignInResult.
        _rootActivity.startActivityForResult(intent, SIGN_IN_INTENT);
    }

    private void handleSignInResult(Intent data) {
        //signIn callback后返回帐号信息
        if (data == null) {
            Log.e("test", "signIn inetnt is null");
            return;
        }
        // The account result is a JSON string stored under this extra; an empty or missing value
        // stops here with a log.
        String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            Log.e("test", "SignIn result is empty");
            return;
        }
        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            // Status code 0 counts as success and runs the same readiness check and player load as
            // a silent sign-in; any other code only logs.
            if (0 == signInResult.getStatus().getStatusCode()) {
                Log.e("test", "Sign in success.");
                Log.e("test", "Sign in result: " + signInResult.toJson());
                _authHuaweiId = signInResult.getHuaweiId();
                queryIsReady();//验证
                getCurrentPlayer();
            } else {
                Log.e("test", "Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException json) {
            Log.e("test", "Failed to convert json from signInResult.");
        }
    }


    /**
     * Reached after either sign-in path; player data and the heartbeat depend on the stored
     * account.
     */
    private void getCurrentPlayer() {
        final Task<Player> task =
                Games.getPlayersClient(_rootActivity,_authHuaweiId).getCurrentPlayer();
        //成功，获取当前数据信息
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Log.e("test", "display:" + player.getDisplayName() + "\nplayerId:" + player.getPlayerId()
                        + "\nplayerLevel:" + player.getLevel() + "\ntimestamp:" + player.getSignTs()
                        + "\nplayerSign:" + player.getPlayerSign());
                // Stored before gameBegin because gameBegin returns early when playerId is empty.
                playerId = player.getPlayerId();
                gameBegin();
                // A Handler made with no arguments binds to the looper of the thread that builds
                // it, so each heartbeat runs gamePlayExtra there rather than on the Timer thread.
                handler=new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        //3.游戏过程中每过15分钟，调用PlayersClient.getPlayerExtraInfo(sessionId)接口上报玩家游戏状态：获取玩家的游戏时长有效性数据，判断当前玩家是否可以继续游戏。
                        gamePlayExtra();
                    }
                };
                // First tick after HEARTBEAT_TIME (15 minutes), then every HEARTBEAT_TIME.
                // A new player load cancels the Timer of the one before.
                if (timer != null) {
                    timer.cancel();
                }
                timer=new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's own background thread and only posts
                        // an empty message; all work happens in the handler.
                        Message msg=new Message();
                        handler.sendMessage(msg);
                    }
                },HEARTBEAT_TIME,HEARTBEAT_TIME);

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.e("test", "rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });
    }

    /**
     * 15 * 60 * 1000 = 900000 ms, used both as the first delay and as the period.
     */
    private static final int HEARTBEAT_TIME = 15 * 60*1000;
    private Handler handler=null;
    private Timer timer=null;
    /**
     * Called only from the heartbeat handler. It passes the current sessionId, which is still null
     * when GAMEBEGIN has not returned a transaction id.
     */
    private void gamePlayExtra() {
        if (TextUtils.isEmpty(playerId)) {
            Log.e("test", "GetCurrentPlayer first.");
            return;
        }
        final Task<PlayerExtraInfo> task = Games.getPlayersClient(_rootActivity,_authHuaweiId).getPlayerExtraInfo(sessionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo playerExtraInfo) {
                // A successful response can still carry no info, which is only logged.
                if (playerExtraInfo != null) {
                    Log.e("test", "IsRealName: " + playerExtraInfo.getIsRealName() + ", IsAdult: " + playerExtraInfo.getIsAdult() + ", PlayerId: " + playerExtraInfo.getPlayerId() + ", PlayerDuration: " + playerExtraInfo.getPlayerDuration());
                } else {
                    Log.e("test", "Player extra info is empty.");
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    Log.e("test", "rtnCode:" + ((ApiException) e).getStatusCode());
                }
            }
        });

    }

    /******************************************************************************************************************
     3.7.1 参数初始化
     ******************************************************************************************************************/

    /******************************************************************************************************************
    4.1.是否生效,生效之后才可以购买
     ******************************************************************************************************************/
    IapClient mClient;                      //全局验证对象
    /**
     * Written only by the isEnvReady callbacks in queryIsReady; startBuy reads it to decide
     * whether to buy or to check again first.
     */
    private Boolean isCanPay =false;
    private void queryIsReady() {//验证接口，当验证接口验证成功之后再执行回调函数
        // Replaces the client created in huaweiinit, so later purchase calls use this one.
        mClient = Iap.getIapClient(_rootActivity);
        // The sandbox check only logs its outcome and does not affect isCanPay.
        Task<IsSandboxActivatedResult> task = mClient.isSandboxActivated(new IsSandboxActivatedReq());
        task.addOnSuccessListener(new OnSuccessListener<IsSandboxActivatedResult>() {
            @Override
            public void onSuccess(IsSandboxActivatedResult result) {
                Log.i("test", "isSandboxActivated success");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("test", "isSandboxActivated fail"+e.getMessage());
            }
        });
        IapRequestHelper.isEnvReady(mClient, new IsEnvReadyCallback() {
            @Override
            public void onSuccess() {
                // Once payment is ready, owned consumables are queried at once, so a purchase paid
                // in an earlier session but not consumed is delivered without a new buy.
                isCanPay = true;
                queryPurchases();
            }
            @Override
            public void onFail(Exception e) {
                isCanPay = false;
                Log.e("test", "isEnvReady fail, " + e.getMessage());
                // ExceptionHandle gets the activity along with the error; the return code is not
                // used on this path.
                ExceptionHandle.handle(_rootActivity, e);
            }
        });
    }
    /******************************************************************************************************************
     4.1.是否生效,生效之后才可以购买
     ******************************************************************************************************************/

    /* ******************************************************************************************************************

     5.开始购买并配置购买id和商品id

     ******************************************************************************************************************/

    //购买入口：根据游戏内的商品名查找对应的华为商品id
    public void startBuy(String productId){
        // While payment is not ready, this call only starts the readiness check and the purchase
        // is dropped, so the caller must call startBuy again after isEnvReady succeeds.
        if(!isCanPay){
            queryIsReady();
            return;
        }
        String productCode = null;
        // Matching is exact and case-sensitive, so "gem pack 1" finds nothing; a name that matches
        // nothing leaves productCode null, and buyWithPayId is still called with it.
        switch (productId){
            case "removeads":productCode="quguanggaolibao";break;
            case "starter":productCode="jinbilibao1";break;
            case "material":productCode="jinbilibao2";break;
            case "diamond":productCode="jinbilibao3";break;
            case "plantium":productCode="jinbilibao4";break;
            case "super":productCode="jinbilibao5";break;
            case "rich":productCode="jinbilibao6";break;
            case "Gem pack 1":productCode="zuanshilibao7";break;
            case "Gem pack 2":productCode="zuanshilibao8";break;
            case "Gem pack 3":productCode="zuanshilibao9";break;
            case "Gem pack 4":productCode="zuanshilibao10";break;
            case "Gem pack 5":productCode="zuanshilibao11";break;
            case "Gem pack 6":productCode="zuanshilibao12";break;
            case "quguanggao":productCode="quguanggao";break;
        }
        buyWithPayId(productCode,productId);
    }
    //实际购买逻辑
    private void buyWithPayId(String productCode,String productId) {
        // This record is what setResult retries through buyWithPrice when a REQ_CODE_LOGIN or
        // REQ_CODE_BUYWITHPRICE_CONTINUE result reports success.
        _recordProductItem = new ProductItem(productCode, productId);//记录商品，供setResult重试
        Log.e("test","createPurchaseIntentWithPayId"+productCode);
        Log.e("test","createPurchaseIntentWithPayId"+productId);
        // The store product id and the game item name are both passed, with price type
        // IN_APP_CONSUMABLE, the type that queryPurchases scans and delivery consumes.
        IapRequestHelper.createPurchaseIntent(mClient, productCode, productId, IapClient.PriceType.IN_APP_CONSUMABLE, new PurchaseIntentResultCallback() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                if (result == null){
                    Log.e("test","createPurchaseIntentWithPayIdresult失败");
                    return;
                }
                Status status = result.getStatus();
                // A null status means there is no payment page to open, so the purchase ends here.
                if (status == null){
                    Log.e("test","createPurchaseIntentWithPayIdstatus 失败"+status);
                    return;
                }
                // Opens the payment page under REQ_CODE_BUYWITHPRICE, so its result reaches the
                // payment branch of setResult.
                IapRequestHelper.startResolutionForResult(_rootActivity,status, REQ_CODE_BUYWITHPRICE);
            }

            @Override
            public void onFail(Exception e) {
                Log.e("test","createPurchaseIntentWithPrice, "+e.getMessage());
                // ExceptionHandle turns the error into an order status code; only
                // ORDER_PRODUCT_OWNED leads to further work, a query of owned consumables, and
                // every other code is only logged.
                int returnCode = ExceptionHandle.handle(_rootActivity, e);
                Log.e("test","createPurchaseIntentWithPrice, errorCode "+returnCode);
                switch(returnCode) {
                    case OrderStatusCode.ORDER_PRODUCT_OWNED:
                        //invoke queryPurchases to check whether there are any unconsumed consumables.
                        queryPurchases();
                        break;
                }
            }
        });
    }

    /**
     * Called only from setResult's retry branch with the recorded item.
     */
    private void buyWithPrice(ProductItem item) {
        IapRequestHelper.createPurchaseIntentWithPrice(mClient, item, new PurchaseIntentResultCallback() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                if (result == null){
                    Log.e("test","createPurchaseIntentWithPrice失败");
                    return;
                }
                Status status = result.getStatus();
                // A missing status or resolution intent means there is no payment page to open, so
                // only a log is written.
                if (status == null || status.getResolution() == null) {
                    Log.e("test","createPurchaseIntentWithPrice失败");
                } else {
                    //先对返回值做验证，若验证成功，则通过getResolution()获取到的Intent拉起IAP内的支付页面。
                    if (CipherUtil.doCheck(result.getPaymentData(), result.getPaymentSignature(), CipherUtil.getPublicKey())) {
                        IapRequestHelper.startResolutionForResult(_rootActivity, status ,REQ_CODE_BUYWITHPRICE);
                    }else {
                        Log.e("test","createPurchaseIntentWithPrice验证失败");
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e("test","createPurchaseIntentWithPrice, "+e.getMessage());
                int returnCode = ExceptionHandle.handle(_rootActivity, e);
                Log.e("test","createPurchaseIntentWithPrice, errorCode "+returnCode);
                switch(returnCode) {
                    case OrderStatusCode.ORDER_PRODUCT_OWNED:
                        //invoke queryPurchases to check whether there are any unconsumed consumables.
                        queryPurchases();
                        break;
                }
            }
        });
    }
    /**
     * Reached after the environment is ready, after a failed or already-owned order, and after
     * ORDER_PRODUCT_OWNED errors; it lists only consumables.
     */
    private void queryPurchases(){
        IapRequestHelper.obtainOwnedPurchases(mClient,IapClient.PriceType.IN_APP_CONSUMABLE,new QueryPurchasesCallback(){
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                if (result == null){
                    Log.e("test", "obtainOwnedPurchases result is null");
                    return;
                }
                Log.i("test", "obtainOwnedPurchases, success" + result.getInAppPurchaseDataList());
                Log.i("test", "getInAppSignature, success" + result.getInAppSignature());
                if (result.getInAppPurchaseDataList() != null){
                    List<String> purchaseDataList = result.getInAppPurchaseDataList();
                    List<String> signatureList = result.getInAppSignature();
                    // Purchase data and signatures are paired by index, so entry i of the
                    // signature list must sign entry i of the data list; each pair goes to
                    // deliverProduct.
                    for (int i = 0; i < purchaseDataList.size(); i++) {
                        String purchaseData = purchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        deliverProduct(purchaseData, signature);
                    }
                }
            }
            @Override
            public void onFail(Exception e) {
                Log.e("test", "obtainOwnedPurchases, type=0, " + e.getMessage());
                // Query failures go through ExceptionHandle like the other purchase errors;
                // nothing is retried here.
                ExceptionHandle.handle(_rootActivity, e);
            }
        });
    }
    /**
     * Gets called both from a payment result and from queryPurchases, so the same purchase can
     * arrive twice; the per-token delivery record below keeps the game from granting it twice.
     */
    private void deliverProduct(String inAppPurchaseDataStr,String inAppDataSignature){
        // A data string whose signature does not verify is neither parsed nor delivered nor
        // consumed.
        if (CipherUtil.doCheck(inAppPurchaseDataStr, inAppDataSignature, CipherUtil.getPublicKey())){
            try {
                InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(inAppPurchaseDataStr);
                int purchaseState = inAppPurchaseData.getPurchaseState();
                // Only ORDER_STATE_SUCCESS is handled; any other purchase state is left untouched.
                switch (purchaseState) {
                    case OrderStatusCode.ORDER_STATE_SUCCESS:
                        // 支付成功后，验证用户支付成功。
                        String purchaseToken = inAppPurchaseData.getPurchaseToken();
                        String mProductId = inAppPurchaseData.getProductId();

                        // Example: a token delivered earlier but not yet consumed is only consumed
                        // now, with no second onPaySuccess; a new token is first recorded by
                        // DeliveryUtils, then reported and consumed.
                        if (DeliveryUtils.isDelivered(_rootActivity, purchaseToken)) {
                            Log.e("test", mProductId + " has been delivered");
                            IapRequestHelper.consumeOwnedPurchase(mClient, purchaseToken);
                        }
                        else {
                            if(DeliveryUtils.deliverProduct(_rootActivity, mProductId, purchaseToken)){
                                // 如果验证成功，则进行发货

                                Log.i("test", "delivery success");
                                Log.e("test", mProductId + " delivery success");
                                // The developer payload set at purchase time is what the game
                                // receives to identify the item.
                                _mySdkCallback.onPaySuccess(inAppPurchaseData.getDeveloperPayload());
                                // 发货成功后调用consumeOwnedPurchase，清除已购买商品信息。
                                IapRequestHelper.consumeOwnedPurchase(mClient, purchaseToken);
                            }
                            else{
                                // A failed delivery is not consumed, so the purchase stays owned
                                // and a later queryPurchases tries it again.
                                Log.e("test", mProductId + " delivery fail");
                            }
                        }
                        break;
                }
            } catch (JSONException e) {
                Log.e("test", "delivery:"+e.getMessage());
            }
        }else {
            Log.e("test", "delivery: 验证失败");
        }
    }
    /* ******************************************************************************************************************

     5.开始购买并配置购买id和商品id,End

     ******************************************************************************************************************/

    private ProductItem _recordProductItem=null;
    private String giftString = "";


}
