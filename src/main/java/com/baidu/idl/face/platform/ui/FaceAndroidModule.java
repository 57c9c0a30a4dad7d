/*
 * Exposes a face-liveness check to uni-app JavaScript and reports its outcome through a stored JS
 * callback. faceCollect saves the callback and configures FaceSDK. If camera permission is held,
 * or the device is below Android M, it launches FaceLivenessActivity with REQUEST_CODE; otherwise
 * it asks for camera permission with request code 1001. onRequestPermissionsResult launches the
 * screen when permission is granted, or replies with a code-1001 payload when it is denied.
 * onActivityResult turns the screen's result into a payload with code, isFinish, message and image
 * keys.
 */
package com.baidu.idl.face.platform.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.ui.utils.FaceSDK;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class FaceAndroidModule extends UniModule {
    String TAG = "FaceAndroidModule";
    /**
     * onActivityResult compares against this field, so the launch and the check must use the same
     * value.
     */
    public static int REQUEST_CODE = 1000;
    /**
     * Set only by faceCollect and read by both result handlers; while it is null, results are
     * dropped, and a second faceCollect call replaces the earlier caller.
     */
    UniJSCallback callback;

    @UniJSMethod(uiThread = true)
    public void  testAsyncFunc(JSONObject json ,UniJSCallback callback){
        // Logs the JS argument, then replies through the callback with a fixed code field.
        Log.e(TAG,"testAsyncFunc--"+json);
        if(callback!=null){
            JSONObject data=new JSONObject();
            data.put("code", "成功");
            callback.invoke(data);
        }
    }

    /**
     * Returns its payload directly as the JS call's result instead of through a callback.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject testSyncFunc(){
        JSONObject data=new JSONObject();
        data.put("code", "成功");
        return data;
    }

    /**
     * 打开 sdk
     * @param callback
     */
    @UniJSMethod(uiThread = true)
    public void faceCollect(UniJSCallback callback){
        // Stored first so that the permission handler and the activity-result handler can both
        // reply to this caller later.
        this.callback=callback;
        Log.e(TAG,"调用android faceCollect");
//      初始化人脸
        FaceSDK.getInstance(mUniSDKInstance.getContext()).setRandomFaceConfig();
        //第一步，检查权限，在Android6.0以上需要先开启拍照权限，请在弹窗时，允许使用相机权限。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否开启拍照权限
            if (ContextCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                // Launches only when the context is an Activity; otherwise nothing starts and the
                // callback never fires.
                if (mUniSDKInstance != null &&  mUniSDKInstance.getContext() instanceof Activity) {
                    Intent intent = new Intent(mUniSDKInstance.getContext(), FaceLivenessActivity.class);
                    ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent,REQUEST_CODE );
                }
            } else {
                //没有权限则申请相机权限
                ActivityCompat.requestPermissions((Activity) mUniSDKInstance.getContext(), new String[]{Manifest.permission.CAMERA}, 1001);
            }
        } else {
            // Runtime permissions do not exist below Android M, so the screen is launched without
            // a check.
            if (mUniSDKInstance != null &&  mUniSDKInstance.getContext() instanceof Activity) {
                Intent intent = new Intent(mUniSDKInstance.getContext(), FaceLivenessActivity.class);
                ((Activity)  mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other results go to super; the liveness screen's result is answered whatever its code.
        if (resultCode == Activity.RESULT_OK || requestCode == REQUEST_CODE) {
            if (requestCode == REQUEST_CODE) {
                // Back (RESULT_CANCELED, no data) or a missing extra produces the failure payload.
                boolean isFinish = resultCode == Activity.RESULT_OK && data.getBooleanExtra("isFinish",false);
                JSONObject regStatus = new JSONObject();

                if (isFinish) {
                    // The image is read from the IntentUtils singleton, not from the result
                    // Intent's extras.
                    String image = IntentUtils.getInstance().getImage();
                    regStatus.put("code", 0);
                    regStatus.put("isFinish", true);
                    regStatus.put("message", "成功");
                    regStatus.put("image", image);
                } else {

                    // The failure payload keeps the same four keys, with an empty image, so JS can
                    // read it the same way as the success payload.
                    regStatus.put("isFinish", false);
                    regStatus.put("code", 1);
                    regStatus.put("message", "失败");
                    regStatus.put("image", "");
                }
                if(this.callback!=null){
                    this.callback.invoke(regStatus);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 must match the request code that faceCollect passes to requestPermissions.
        if (requestCode == 1001) {
            // Only the first entry is checked because only CAMERA was requested; empty arrays
            // count as a denial.
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
//                权限同意
                if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
                    Intent intent = new Intent(mUniSDKInstance.getContext(), FaceLivenessActivity.class);
                    ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE);
                }
            } else {
//                权限拒绝
                JSONObject regStatus = new JSONObject();
                regStatus.put("isFinish", false);
                // Code 1001 separates a permission denial from a liveness failure (1) and a
                // success (0).
                regStatus.put("code", 1001);
                regStatus.put("message", "请允许拍照权限后再试");
                regStatus.put("image", "");
                if (this.callback!= null) {
                    this.callback.invoke(regStatus);
                }
            }
        }
    }
}
