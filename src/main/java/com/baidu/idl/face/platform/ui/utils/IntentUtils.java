/*
 * Keeps one image string in a lazily created singleton: each setImage overwrites the last, and
 * getImage gives null until one is set.
 */
package com.baidu.idl.face.platform.ui.utils;

/**
 * Holds the last face image, as a Base64 string, from FaceLivenessActivity to FaceAndroidModule.
 */
public class IntentUtils {
    private static IntentUtils instance;

    private String image;

    public static synchronized IntentUtils getInstance() {
        if (instance == null) {
            instance = new IntentUtils();
        }
        return instance;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
