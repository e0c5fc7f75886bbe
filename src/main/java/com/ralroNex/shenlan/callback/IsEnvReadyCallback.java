/*
 * Gets whether the IAP environment check passed; failures carry the task's exception.
 */
package com.ralroNex.shenlan.callback;

/**
 * Result of IapRequestHelper.isEnvReady.
 */
public interface IsEnvReadyCallback {
    void onSuccess();

    void onFail(Exception e);
}
