// Stand-in for the Megvii face SDK's FaceIdManager (IdentifyNameActivity). No camera: the capture
// reads <externalFilesDir>/idcard/face.jpg. init(): onFailed on an empty token. startDetect():
// onSuccess (face captured; the server judges it) only with init's token and that image, else
// onFailed. Callbacks come on the main thread.
package com.megvii.meglive_sdk.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.megvii.meglive_sdk.sdk.listener.FaceIdDetectListener;
import com.megvii.meglive_sdk.sdk.listener.FaceIdInitListener;

import java.io.File;

public class FaceIdManager {
    private static FaceIdManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private FaceIdInitListener initListener;
    private FaceIdDetectListener detectListener;
    private String bizToken, language, host, manifestPack;

    public static synchronized FaceIdManager getInstance(Context context) {
        if (instance == null) instance = new FaceIdManager();
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setFaceIdInitListener(FaceIdInitListener l) { initListener = l; }

    public void setFaceIdDetectListener(FaceIdDetectListener l) { detectListener = l; }

    /**
     * The Context arguments are ignored and the language, host and manifest package are only
     * stored, never read, so they change nothing in this stub, unlike the Megvii SDK, which
     * applies them to its detection screen and server calls.
     */
    public void setLanguage(Context context, String language) { this.language = language; }

    public void setHost(Context context, String host) { this.host = host; }

    public void setManifestPack(Context context, String pack) { manifestPack = pack; }

    public void init(String token) {
        final boolean ok = !TextUtils.isEmpty(token);
        bizToken = ok ? token : null;
        final FaceIdInitListener l = initListener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (ok) l.onSuccess();
                else l.onFailed(-1, "bizToken 为空");
            }
        });
    }

    public void startDetect() {
        File dir = context.getExternalFilesDir(null);
        File face = dir == null ? null : new File(new File(dir, "idcard"), "face.jpg");
        final boolean hasFace = face != null && face.isFile() && face.length() > 0;
        final boolean hasToken = bizToken != null;
        final FaceIdDetectListener l = detectListener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (!hasToken) l.onFailed(-1, "未初始化");
                else if (hasFace) l.onSuccess(1000, "已取得人脸图像");
                else l.onFailed(2001, "未取得人脸图像");
            }
        });
    }
}
