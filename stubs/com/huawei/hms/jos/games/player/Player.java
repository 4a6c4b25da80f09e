/* Stand-in for the HMS SDK (not served here): only the members the Huawei channel calls. */
package com.huawei.hms.jos.games.player;

public class Player {
    private final String playerId;
    private final String displayName;
    private final int level;
    private final String playerSign;
    private final String signTs;

    public Player(String playerId, String displayName, int level, String playerSign, String signTs) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.level = level;
        this.playerSign = playerSign;
        this.signTs = signTs;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getLevel() {
        return level;
    }

    public String getPlayerSign() {
        return playerSign;
    }

    public String getSignTs() {
        return signTs;
    }

    @Override
    public String toString() {
        return "Player{playerId=" + playerId + ", displayName=" + displayName + ", level=" + level + "}";
    }
}
