// Stand-in for the HMS SDK class com.huawei.hms.jos.games.player.PlayerExtraInfo.
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String playerId;
    private final int playerDuration;

    public PlayerExtraInfo(String playerId, int playerDuration) {
        this.playerId = playerId;
        this.playerDuration = playerDuration;
    }

    /** The stand-in knows no real-name record. */
    public boolean getIsRealName() {
        return false;
    }

    /** The stand-in knows no age. */
    public boolean getIsAdult() {
        return false;
    }

    public String getPlayerId() {
        return playerId;
    }

    /** Minutes since the session began. */
    public int getPlayerDuration() {
        return playerDuration;
    }
}
