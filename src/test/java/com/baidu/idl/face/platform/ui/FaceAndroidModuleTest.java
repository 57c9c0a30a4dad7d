/*
 * Robolectric tests for the plug-in's JavaScript module and its liveness screen, run against stubs
 * whose face engine always refuses its licence. Each test gets a fresh plain Activity as the
 * uni-app page and a module bound to it. Everything the module hands the JavaScript callback is
 * collected, in order, in answers. The helpers at the end check the activities started from the
 * page and the shape of each answer object.
 */
package com.baidu.idl.face.platform.ui;

import static com.baidu.idl.face.platform.ui.FaceAndroidModule.REQUEST_CODE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.alibaba.fastjson.JSONObject;
import com.baidu.idl.face.platform.ui.utils.FaceSDK;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FaceAndroidModuleTest {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<JSONObject> answers = new ArrayList<>();
    private final UniJSCallback answer = data -> answers.add((JSONObject) data);
    private Activity page;
    private FaceAndroidModule module;

    @Before
    public void setUp() {
        page = Robolectric.setupActivity(Activity.class);
        module = new FaceAndroidModule();
        // Sets the field the host would set; the module's permission requests and started screens
        // then show up on page's shadow.
        module.mUniSDKInstance = new UniSDKInstance(page);
    }

    @Test
    public void appStartInitializesTheEngineWhoseLicenceIsRefused() {
        // Clears FaceSDK's static instance, so this test doesn't depend on state an earlier test
        // left behind.
        ReflectionHelpers.setStaticField(FaceSDK.class, "instance", null);
        new HouseAppProxy().onCreate(RuntimeEnvironment.getApplication());
        // The stub's initialize always answers initFailure, so the first entry logged under
        // FaceSDK must be the failure message.
        assertEquals("初始化失败", ShadowLog.getLogsForTag("FaceSDK").get(0).msg);
    }

    @Test
    public void testFuncsAnswerSuccess() {
        module.testAsyncFunc(JSONObject.parseObject("{\"name\":\"Li\"}"), answer);
        assertEquals("成功", answers.get(0).getString("code"));
        assertEquals("成功", module.testSyncFunc().getString("code"));
    }

    @Test
    public void faceCollectStartsTheScreenWithCameraOrAsksForIt() {
        // Without the CAMERA permission granted, faceCollect asks for it under request code 1001
        // instead of starting the screen.
        module.faceCollect(answer);
        PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(1001, asked.requestCode);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertOnlyThePromptStarted();

        // Once the permission is granted, the same call starts the liveness screen under
        // REQUEST_CODE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        module.faceCollect(answer);
        assertStartedScreen();
    }

    @Test
    public void permissionAnswerStartsTheScreenOrAnswers1001() {
        // faceCollect runs first so the module holds the callback that the permission answer later
        // uses.
        module.faceCollect(answer);
        module.onRequestPermissionsResult(1001, CAMERA, new int[] {PackageManager.PERMISSION_GRANTED});
        assertStartedScreen();
        // A grant only starts the screen; nothing goes to the script until the screen's result
        // comes back.
        assertTrue(answers.isEmpty());

        module.onRequestPermissionsResult(1001, CAMERA, new int[] {PackageManager.PERMISSION_DENIED});
        assertOnlyThePromptStarted();
        assertAnswer(answers.get(0), false, 1001, "请允许拍照权限后再试", "");
    }

    @Test
    public void livenessScreenShowsTheFrontCameraEndsWithFailureWhenTheLicenceRefusesAndReleasesIt() {
        ActivityController<FaceLivenessActivity> screen = Robolectric.buildActivity(FaceLivenessActivity.class).setup();
        Camera camera = UniHostExample.playCamera(screen.get());
        // Id 1 is the front camera that playCamera registered, so the screen chose it over the
        // back camera at 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());
        // 640 * 480 * 3 / 2 = 460800 bytes, the size of one NV21 frame at 640x480. The stub
        // ignores the contents, so any frame brings the failure verdict.
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);

        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        // The default of true makes this check fail if the extra is missing, so passing proves
        // that false was actually sent.
        assertFalse(shadowOf(screen.get()).getResultIntent().getBooleanExtra("isFinish", true));
        screen.destroy();
        // destroy runs onDestroy, whose releaseCamera frees the camera.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void livenessSuccessHandsTheImageToTheModule() {
        FaceLivenessActivity screen = Robolectric.setupActivity(FaceLivenessActivity.class);
        // Called by hand because the stub engine never succeeds; an 8x8 bitmap is enough to give a
        // non-empty JPEG.
        screen.livenessSuccess(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        String image = IntentUtils.getInstance().getImage();
        assertFalse(image.isEmpty());
        assertTrue(screen.isFinishing());

        module.faceCollect(answer);
        // Hands the screen's own result code and intent to the module, as the host would pass them
        // on.
        module.onActivityResult(REQUEST_CODE, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertAnswer(answers.get(0), true, 0, "成功", image);
    }

    @Test
    public void activityResultFailsWithoutIsFinishOrOnBackAndIgnoresOtherRequests() {
        // A stored image must not leak into failure answers, which all carry an empty image.
        IntentUtils.getInstance().setImage("aW1hZ2U=");
        module.faceCollect(answer);
        module.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("isFinish", false));
        module.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, new Intent());
        module.onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
        // A foreign request code is ignored even with isFinish true, so only three of the four
        // calls answer.
        module.onActivityResult(7, Activity.RESULT_CANCELED, new Intent().putExtra("isFinish", true));
        assertEquals(3, answers.size());
        for (JSONObject failure : answers) {
            assertAnswer(failure, false, 1, "失败", "");
        }
    }

    private static void assertAnswer(JSONObject answer, boolean isFinish, int code, String message, String image) {
        assertEquals(isFinish, answer.getBoolean("isFinish"));
        assertEquals(code, answer.getIntValue("code"));
        assertEquals(message, answer.getString("message"));
        assertEquals(image, answer.getString("image"));
        // Exactly four keys, isFinish, code, message and image, so no extra field slips into an
        // answer.
        assertEquals(4, answer.size());
    }

    private void assertOnlyThePromptStarted() {
        assertEquals(1001, shadowOf(page).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }

    private void assertStartedScreen() {
        IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // The started intent must name FaceLivenessActivity and carry the module's REQUEST_CODE.
        assertEquals(FaceLivenessActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(REQUEST_CODE, started.requestCode);
    }
}
