// Stand-in for the HMS SDK class com.huawei.hms.jos.games.Games.
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * Both factories ignore the Activity here, while the SDK builds its clients around it.
 */
public class Games {
    public static PlayersClientImpl getPlayersClient(Activity activity, AuthHuaweiId authHuaweiId) {
        return new PlayersClientImpl(authHuaweiId);
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }
}
