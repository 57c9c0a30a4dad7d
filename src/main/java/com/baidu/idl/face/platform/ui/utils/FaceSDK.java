/*
 * Keeps one shared instance whose construction first writes face-detection and liveness thresholds
 * into the face SDK manager's config and then starts SDK initialization with a license ID and
 * license file name. The init callbacks only log the outcome. setRandomFaceConfig can later
 * rewrite the liveness action settings on the same manager config.
 */
package com.baidu.idl.face.platform.ui.utils;

import android.content.Context;
import android.util.Log;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDK {
    // 单例
    private static FaceSDK instance;


    /**
     * Context from the first getInstance call; it is passed to the SDK's initialize.
     */
    private Context context;

    // 构造函数私有化
    private FaceSDK(Context context) {
        this.context = context;
        // Because init runs inside the constructor, configuration and initialization happen once
        // per created instance.
        init();
    }
    // 提供一个全局的静态方法
    public static FaceSDK getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from building a second one. Contexts passed on later calls are
        // ignored.
        if (instance==null) {
            synchronized (FaceSDK.class) {
                if (instance==null) {
                    instance = new FaceSDK(context);
                }
            }
        }
        return instance;
    }



    // 初始化SDK
    private void init() {
        // The config is written before initialize is requested.
        setFaceConfig();
        FaceSDKManager.getInstance().initialize(context, "YOUR_FACE_LICENSE_ID", "idl-license.face-android", new IInitCallback() {
            @Override
            public void initSuccess() {
                Log.e("FaceSDK", "初始化成功");

            }

            @Override
            public void initFailure(int errorCode, String msg) {
                Log.e("FaceSDK", "初始化失败");
            }
        });
    }

    // 设置活体检测参数
    private void setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        // 人脸角度限制
        config.setHeadPitchValue(8);
        config.setHeadYawValue(8);
        // 人脸遮挡比例
        config.setOcclusionValue(0.5f);
        // 图像模糊阈值
        config.setBlurnessValue(0.3f);
        // 图像亮度阈值
        config.setBrightnessValue(82f);
        // 最小人脸大小
        config.setMinFaceSize(200);
        // 人脸检测阈值
        config.setNotFaceValue(0.6f);
        // 眼睛睁开闭合的阈值
        config.setEyeClosedValue(0.7f);
        // 设置同步活体缓存图片数量
        config.setCacheImageNum(3);

        // 设置动作活体遮挡阈值
        config.setOpenMask(true);
        config.setMaskValue(0.7f);

        config.setLivenessTypeList(null);

        // 随机活体检测，设置随机动作活体的个数
        config.setLivenessRandomCount(1);
        config.setLivenessRandom(true);
        // 设置是否开启活体检测声音
        config.setSound(true);

        config.setScale(1.0f);

        // 设置抠图高度
        config.setCropHeight(640);

        // 抠图人脸框的缩放比例
        config.setEnlargeRatio(1.5f);

        config.setSecType(0);
        // The modified config is handed back to the manager here.
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    // 设置随机活体检测参数
    public void setRandomFaceConfig() {
        // Starts from the manager's current config, so every other value is kept and only the
        // three liveness fields below are rewritten, to the same values setFaceConfig uses.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        config.setLivenessTypeList(null);
        // 设置活体动作个数
        config.setLivenessRandomCount(1);
        // 是否开启动作顺序随机
        config.setLivenessRandom(true);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }
}
