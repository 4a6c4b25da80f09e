/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. The
 * account the sign-in screen hands back; the player level is the one the game service keeps for
 * this account. */
package com.huawei.hms.support.hwid.result;

import java.io.Serializable;

public class AuthHuaweiId implements Serializable {
    private final String openId;
    private final String displayName;
    private final String accessToken;
    private final int playerLevel;

    public AuthHuaweiId(String openId, String displayName, String accessToken, int playerLevel) {
        this.openId = openId;
        this.displayName = displayName;
        this.accessToken = accessToken;
        this.playerLevel = playerLevel;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getPlayerLevel() {
        return playerLevel;
    }
}
