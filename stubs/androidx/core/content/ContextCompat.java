/*
 * Stand-in for AndroidX core (not served by the registries reached here): the one member that
 * this plug-in calls, handed on to the Android framework's own call.
 */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    /**
     * Needs API 23 for Context.checkSelfPermission; AndroidX calls checkPermission with the
     * process's pid and uid instead.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
