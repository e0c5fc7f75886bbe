// Stand-in for the HMS SDK class com.huawei.hms.jos.games.player.PlayersClientImpl (a game's server is
// not rebuilt): the player is the signed-in account, and sessions are kept in memory.
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayersClientImpl {
    /** The stand-in's code for a call without a signed-in account or with an unknown session. */
    public static final int NOT_FOUND = 404;

    private static final Map<String, Long> sessionBegins = new HashMap<>();
    private final AuthHuaweiId account;

    public PlayersClientImpl(AuthHuaweiId account) {
        this.account = account;
    }

    public Task<Player> getCurrentPlayer() {
        if (account == null) {
            return new Task<>(null, new ApiException(new Status(NOT_FOUND, null)));
        }
        return new Task<>(new Player(account.getDisplayName(), account.getOpenId()), null);
    }

    /** A GAMEBEGIN opens a session with a new transactionId; other events answer with the given one. */
    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        String transactionId = eventId;
        if ("GAMEBEGIN".equals(eventType)) {
            transactionId = UUID.randomUUID().toString();
            sessionBegins.put(transactionId, System.currentTimeMillis());
        }
        return new Task<>("{\"transactionId\":\"" + transactionId + "\"}", null);
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String sessionId) {
        Long begin = sessionBegins.get(sessionId);
        if (account == null || begin == null) {
            return new Task<>(null, new ApiException(new Status(NOT_FOUND, null)));
        }
        // The duration comes from the start time kept in memory, truncated to whole minutes: a
        // session begun 150,000 ms ago gives 2.
        int minutes = (int) ((System.currentTimeMillis() - begin) / 60000);
        return new Task<>(new PlayerExtraInfo(account.getOpenId(), minutes), null);
    }
}
