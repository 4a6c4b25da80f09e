/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. The
 * signed-in account comes from the result intent the sign-in screen returned (signInResult makes
 * it as that screen does). */
package com.huawei.hms.support.hwid;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class HuaweiIdAuthManager {
    private static final String EXTRA_ACCOUNT = "HUAWEIID_SIGNIN_RESULT";
    /** Sign-in failed: the result holds no account. */
    public static final int SIGN_IN_FAILED = 2002;

    public static HuaweiIdAuthService getService(Activity activity, HuaweiIdAuthParams params) {
        return new HuaweiIdAuthService();
    }

    public static Task<AuthHuaweiId> parseAuthResultFromIntent(Intent data) {
        Object account = data == null ? null : data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account instanceof AuthHuaweiId) {
            return Tasks.fromResult((AuthHuaweiId) account);
        }
        return Tasks.fromException(new ApiException(new Status(SIGN_IN_FAILED, "no account in the sign-in result")));
    }

    /** Stand-in only: the result intent the sign-in screen returns for the account the user chose. */
    public static Intent signInResult(AuthHuaweiId account) {
        return new Intent().putExtra(EXTRA_ACCOUNT, account);
    }
}
