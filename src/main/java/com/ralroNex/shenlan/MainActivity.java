/*
 * Connects the game's activity to the myHuaweiSdk singleton. onCreate registers it as root
 * activity and as callback before huaweiinit and huaweisignIn run, and every page later opened for
 * result comes back through onActivityResult into setResult. Resume and pause show and hide the
 * float window, and onPaySuccess is the game's hook for a delivered purchase, which here only logs
 * the payload.
 */
package com.ralroNex.shenlan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralroNex.shenlan.callback.mySdkCallback;
import com.ralroNex.shenlan.common.myHuaweiSdk;

/**
 * The game's activity, as far as the wrapper needs it: it hands itself to myHuaweiSdk, starts
 * it, and forwards its results and its resume and pause.
 */
public class MainActivity extends Activity implements mySdkCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myHuaweiSdk sdk = myHuaweiSdk.getInstance();
        sdk.setRootActivity(this);
        sdk.setCallBack(this);
        sdk.huaweiinit();
        sdk.huaweisignIn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        myHuaweiSdk.getInstance().setResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        myHuaweiSdk.getInstance().showFloatWindowNewWay(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        myHuaweiSdk.getInstance().hideFloatWindowNewWay(this);
    }

    @Override
    public void onPaySuccess(String developerPayload) {
        Log.i("test", "onPaySuccess: delivered " + developerPayload);
    }
}
