/*
 * Plays the uni-app host by hand: it runs the app start hook, binds the module to a plain activity
 * and calls the two test functions and faceCollect with a callback that prints each answer. The
 * json property feeds the async function, and grant decides whether the permission prompt is
 * granted. If a screen was started, it is built from the started intent and fed one preview frame.
 * Its result then goes back to the module's onActivityResult. FaceAndroidModuleTest shares
 * playCamera.
 */
package com.baidu.idl.face.platform.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * Plays the uni-app host for the plug-in and prints each answer that its JavaScript gets. Run by
 * name: mvn -q test -Dtest=UniHostExample -Djson='{"name":"Li","id":7}' -Dgrant=true
 */
@RunWith(RobolectricTestRunner.class)
public class UniHostExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // The start hook runs before any page, as in the host app.
        new HouseAppProxy().onCreate(app);
        Activity page = Robolectric.setupActivity(Activity.class);
        FaceAndroidModule module = new FaceAndroidModule();
        module.mUniSDKInstance = new UniSDKInstance(page);
        UniJSCallback print = data -> System.out.println(data);

        // With no json property, the function gets an empty object.
        module.testAsyncFunc(JSONObject.parseObject(System.getProperty("json", "{}")), print);
        System.out.println(module.testSyncFunc());
        module.faceCollect(print);

        PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // null when the module asked for no permission.
        if (asked != null) {
            boolean grant = Boolean.parseBoolean(System.getProperty("grant", "true"));
            // One answer for each requested permission, and all of them the same, all granted or
            // all denied.
            int[] answers = new int[asked.requestedPermissions.length];
            Arrays.fill(answers, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) {
                // Also grants on the app, so a later permission check agrees with the answer
                // passed to the module.
                shadowOf(app).grantPermissions(asked.requestedPermissions);
            }
            module.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        }
        IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // null when nothing was started for a result, and then the run ends here.
        if (started != null) {
            ActivityController<FaceLivenessActivity> screen =
                    Robolectric.buildActivity(FaceLivenessActivity.class, started.intent).setup();
            // The stub engine fails on this frame, so the screen's result and faceCollect's
            // printed answer are always the failure ones.
            shadowOf(playCamera(screen.get())).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
            module.onActivityResult(started.requestCode, shadowOf(screen.get()).getResultCode(),
                    shadowOf(screen.get()).getResultIntent());
            // Destroying the screen releases the camera it opened.
            screen.destroy();
        }
    }

    /**
     * Gives the device a back and a front camera, creates the screen's preview surface and returns
     * the camera that the screen opened.
     */
    static Camera playCamera(FaceLivenessActivity screen) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registered before surfaceCreated, which reads the camera list. The back camera at 0
        // makes the screen's search pass over it and settle on the front camera at 1.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // The content view's only child is the SurfaceView that onCreate set.
        SurfaceView preview = (SurfaceView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric's fake holder only records callbacks, so surfaceCreated is called here by
        // hand to open the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Reads the private field that surfaceCreated set.
        return ReflectionHelpers.getField(screen, "camera");
    }
}
