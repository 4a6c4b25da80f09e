/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. */
package com.huawei.hms.iap.util;

import android.content.Intent;

public class IapClientHelper {
    /** The return code a returning IAP screen carries; -1 (failed) when it carries none. */
    public static int parseRespCodeFromIntent(Intent data) {
        return data == null ? -1 : data.getIntExtra("returnCode", -1);
    }
}
