// Stand-in for the HMS SDK class com.huawei.hms.utils.ResourceLoaderUtil.
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    private static Context context;

    public static void setmContext(Context context) {
        ResourceLoaderUtil.context = context;
    }
}
