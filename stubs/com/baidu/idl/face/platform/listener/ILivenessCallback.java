/*
 * Stand-in for the face engine (not served by any registry): the verdict of the liveness check,
 * with the face image on success.
 */
package com.baidu.idl.face.platform.listener;

import android.graphics.Bitmap;

public interface ILivenessCallback {
    void livenessSuccess(Bitmap face);

    void livenessFailure(int errorCode, String msg);
}
