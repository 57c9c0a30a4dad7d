/*
 * Stand-in for the uni-app host (not served by any registry): the page instance that the host
 * gives each module; it holds the page's Context.
 */
package io.dcloud.feature.uniapp.common;

import android.content.Context;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
