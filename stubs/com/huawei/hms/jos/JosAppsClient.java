/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. Init
 * succeeds and keeps the app's anti-addiction callback, which antiAddictionExit calls as the
 * anti-addiction service would when play time ends. */
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

public class JosAppsClient {
    private static AppParams appParams;

    public Task<Void> init(AppParams params) {
        appParams = params;
        return Tasks.fromResult(null);
    }

    /** Stand-in only: plays the anti-addiction service ending the player's play time. */
    public static void antiAddictionExit() {
        if (appParams != null && appParams.getAntiAddictionCallback() != null) {
            appParams.getAntiAddictionCallback().onExit();
        }
    }
}
