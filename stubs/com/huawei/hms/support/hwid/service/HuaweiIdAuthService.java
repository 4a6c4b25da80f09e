/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. The
 * sign-in screen belongs to HMS Core (com.huawei.hwid), another program. */
package com.huawei.hms.support.hwid.service;

import android.content.Intent;

public class HuaweiIdAuthService {
    public static final String ACTION_SIGN_IN = "com.huawei.hms.account.SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage("com.huawei.hwid");
    }
}
