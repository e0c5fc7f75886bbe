// Stand-in for the HMS SDK interface com.huawei.hms.support.hwid.service.HuaweiIdAuthService (sign-in is
// not rebuilt): silent sign-in always needs the sign-in page.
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

    public Task<AuthHuaweiId> silentSignIn() {
        return new Task<>(null, new ApiException(new Status(SIGN_IN_NEEDED, null)));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
