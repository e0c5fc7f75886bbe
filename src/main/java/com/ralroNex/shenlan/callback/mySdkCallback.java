package com.ralroNex.shenlan.callback;

/**
 * The game's side of the wrapper, set through myHuaweiSdk.setCallBack.
 */
public interface mySdkCallback {
    /**
     * A purchase was verified and delivered; developerPayload is the game's item name given when
     * it was bought.
     */
    void onPaySuccess(String developerPayload);
}
