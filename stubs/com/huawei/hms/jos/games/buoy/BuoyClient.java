// Stand-in for the HMS SDK interface com.huawei.hms.jos.games.buoy.BuoyClient: keeps whether the float
// window is shown, and logs it.
package com.huawei.hms.jos.games.buoy;

import android.util.Log;

public class BuoyClient {
    private static boolean shown = false;

    public void showFloatWindow() {
        shown = true;
        Log.i("BuoyClient", "float window shown: " + shown);
    }

    public void hideFloatWindow() {
        shown = false;
        Log.i("BuoyClient", "float window shown: " + shown);
    }
}
