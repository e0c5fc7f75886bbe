// Stand-in for the HMS SDK interface com.huawei.hms.jos.JosAppsClient (a game's server is not rebuilt):
// init succeeds.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    public Task<Void> init(AppParams appParams) {
        return new Task<>(null, null);
    }
}
