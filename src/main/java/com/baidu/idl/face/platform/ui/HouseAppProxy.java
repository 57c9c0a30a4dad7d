/*
 * Hooks uni-app application start-up to create the FaceSDK instance from the Application before
 * modules use it; sub-process creation does nothing.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Application;
import android.util.Log;

import com.baidu.idl.face.platform.ui.utils.FaceSDK;

import io.dcloud.feature.uniapp.UniAppHookProxy;

public class HouseAppProxy implements UniAppHookProxy {
    @Override
    public void onCreate(Application application) {
//        初始化人脸
        Log.e("HouseAppProxy","初始化人脸");
        FaceSDK.getInstance(application);
    }

    @Override
    public void onSubProcessCreate(Application application) {

    }
}
