/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. The
 * current player is the signed-in account's, signed at the time of the call; there is no signing
 * server here, so the sign is the account's access token. */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class PlayersClient {
    private final AuthHuaweiId account;

    PlayersClient(AuthHuaweiId account) {
        this.account = account;
    }

    public Task<Player> getCurrentPlayer() {
        return Tasks.fromResult(new Player(account.getOpenId(), account.getDisplayName(),
                account.getPlayerLevel(), account.getAccessToken(), String.valueOf(System.currentTimeMillis())));
    }
}
