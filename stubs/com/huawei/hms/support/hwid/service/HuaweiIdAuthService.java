// Stand-in for the HMS SDK interface com.huawei.hms.support.hwid.service.HuaweiIdAuthService (sign-in is
// not rebuilt): silent sign-in needs the sign-in page unless a test's own call sets a returning account.
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthService {
    /** The stand-in's code for "sign-in needed". */
    public static final int SIGN_IN_NEEDED = 1;
    /** The action of the sign-in page's Intent. */
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";
    /** The returning account that silent sign-in gives; only a test sets it. */
    public static AuthHuaweiId returningAccount;

    public Task<AuthHuaweiId> silentSignIn() {
        if (returningAccount != null) {
            return new Task<>(returningAccount, null);
        }
        return new Task<>(null, new ApiException(new Status(SIGN_IN_NEEDED, null)));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
