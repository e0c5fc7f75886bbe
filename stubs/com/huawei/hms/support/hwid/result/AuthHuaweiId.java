// Stand-in for the HMS SDK class com.huawei.hms.support.hwid.result.AuthHuaweiId.
package com.huawei.hms.support.hwid.result;

/**
 * Keeps only the name and openId, while the SDK account holds more.
 */
public class AuthHuaweiId {
    private final String displayName;
    private final String openId;

    public AuthHuaweiId(String displayName, String openId) {
        this.displayName = displayName;
        this.openId = openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }
}
