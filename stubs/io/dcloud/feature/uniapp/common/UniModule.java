/*
 * Stand-in for the uni-app host (not served by any registry): the base of a module whose
 * @UniJSMethod methods the JavaScript calls. The host sets mUniSDKInstance to the page that
 * created the module and hands that page's activity results and permission answers on.
 */
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

public abstract class UniModule {
    public UniSDKInstance mUniSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
