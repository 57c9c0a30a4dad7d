/*
 * Stand-in for AndroidX core (not served by the registries reached here): the one member that
 * this plug-in calls, handed on to the Android framework's own call.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    /**
     * Calls the framework method directly, which needs API 23; AndroidX falls back to the
     * activity's result callback on older versions.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
