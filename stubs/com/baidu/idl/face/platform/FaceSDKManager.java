/*
 * Stand-in for the face engine (native and licensed, not served by any registry). It keeps the
 * liveness config that it is given. Its licence check always refuses: initialize answers
 * initFailure, and as no licence is ever granted, detectLiveness answers failure.
 */
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.idl.face.platform.listener.ILivenessCallback;

public class FaceSDKManager {
    private static final int LICENSE_REFUSED = 1;
    private static final FaceSDKManager instance = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return instance;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    /**
     * Always answers initFailure, using only licenseId; the real engine checks the licence first.
     */
    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        callback.initFailure(LICENSE_REFUSED, "licence refused: " + licenseId);
    }

    /** Checks one preview frame (NV21) for a live face and answers through the callback. */
    public void detectLiveness(byte[] frame, int width, int height, ILivenessCallback callback) {
        // Ignores the frame, its size and the config.
        callback.livenessFailure(LICENSE_REFUSED, "licence not granted");
    }
}
