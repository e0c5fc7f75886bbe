// Stand-in for the HMS SDK class com.huawei.hms.jos.games.player.Player.
package com.huawei.hms.jos.games.player;

public class Player {
    private final String displayName;
    private final String playerId;
    private final String signTs = String.valueOf(System.currentTimeMillis());

    public Player(String displayName, String playerId) {
        this.displayName = displayName;
        this.playerId = playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    /** The stand-in keeps no levels. */
    public int getLevel() {
        return 0;
    }

    public String getSignTs() {
        return signTs;
    }

    /** The stand-in signs nothing. */
    public String getPlayerSign() {
        return null;
    }
}
