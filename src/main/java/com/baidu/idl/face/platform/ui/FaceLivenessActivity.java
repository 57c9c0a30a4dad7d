/*
 * Shows a full-screen SurfaceView and runs the front camera's life around it. Once the surface
 * exists, the camera is opened and bound to it, and every preview frame goes to onPreviewFrame.
 * That method passes the frame and the stored preview size to FaceSDKManager, with this activity
 * as the verdict callback. Either verdict ends the screen through finishWith. The camera is
 * released by whichever of surfaceDestroyed and onDestroy runs first; releaseCamera nulls the
 * field, so the second call does nothing.
 */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.ILivenessCallback;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Shows the front camera's preview and hands each frame to the face engine. The engine's verdict
 * ends the screen with RESULT_OK and the boolean extra "isFinish"; on success the face image goes
 * into IntentUtils as Base64 first. Back leaves RESULT_CANCELED.
 */
public class FaceLivenessActivity extends Activity
        implements SurfaceHolder.Callback, Camera.PreviewCallback, ILivenessCallback {
    private Camera camera;
    /**
     * Read once when the camera opens; every frame's width and height for detectLiveness come from
     * here.
     */
    private Camera.Size previewSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        setContentView(preview);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 打开前置摄像头
        int cameraId = 0;
        // Keeps the last front-facing id. With no front camera, cameraId stays 0, whatever way
        // camera 0 faces. With a back camera at 0 and a front one at 1, as the tests register,
        // camera 1 opens.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
            }
        }
        camera = Camera.open(cameraId);
        previewSize = camera.getParameters().getPreviewSize();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // A failed bind ends the screen as a failure before any preview starts.
            finishWith(false);
            return;
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames can still arrive after a verdict called finish(); skipping them stops a later
        // verdict from calling finishWith again.
        if (isFinishing()) {
            return;
        }
        FaceSDKManager.getInstance().detectLiveness(data, previewSize.width, previewSize.height, this);
    }

    @Override
    public void livenessSuccess(Bitmap face) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Stored before finishWith, so the image is already in IntentUtils when the caller gets
        // the result; NO_WRAP leaves no line breaks in the string.
        IntentUtils.getInstance().setImage(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        finishWith(true);
    }

    @Override
    public void livenessFailure(int errorCode, String msg) {
        finishWith(false);
    }

    private void finishWith(boolean isFinish) {
        // Failures are also sent as RESULT_OK, so only the extra tells them apart from success.
        setResult(RESULT_OK, new Intent().putExtra("isFinish", isFinish));
        finish();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clearing the callback first stops frames from reaching this activity while the
            // camera shuts down.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
