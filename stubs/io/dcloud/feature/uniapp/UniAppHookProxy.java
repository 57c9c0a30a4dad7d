/*
 * Stand-in for the uni-app host (not served by any registry): the start hook that the host app
 * calls with its Application. Only the members that this plug-in implements.
 */
package io.dcloud.feature.uniapp;

import android.app.Application;

public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
