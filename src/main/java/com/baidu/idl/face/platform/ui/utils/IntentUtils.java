package com.baidu.idl.face.platform.ui.utils;

/**
 * Holds the last face image, as a Base64 string, from FaceLivenessActivity to FaceAndroidModule.
 */
public class IntentUtils {
    private static IntentUtils instance;

    private String bitmap;

    public static synchronized IntentUtils getInstance() {
        if (instance == null) {
            instance = new IntentUtils();
        }
        return instance;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public String getBitmap() {
        return bitmap;
    }
}
