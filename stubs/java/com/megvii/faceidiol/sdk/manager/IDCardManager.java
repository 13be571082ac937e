// Stand-in for the Megvii ID-card SDK's IDCardManager (IdentifyNameActivity). No camera: the scan
// reads <externalFilesDir>/idcard/front.jpg, back.jpg (portrait.jpg, else the front, as portrait).
// init(): initFailed on an empty sign, else a local token. startDetect(): 1001 only when the sides
// the config asks for were found, else 2001 (2002: token not issued by init) with null images.
// Callbacks come on the main thread.
package com.megvii.faceidiol.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.UUID;

public class IDCardManager {
    private static IDCardManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UserDetectConfig config = new UserDetectConfig();
    private IDCardDetectListener listener;
    private String bizToken;

    public interface InitCallBack {
        void initSuccess(String bizToken);

        void initFailed(int errCode, String errMsg);
    }

    public static synchronized IDCardManager getInstance() {
        if (instance == null) instance = new IDCardManager();
        return instance;
    }

    /**
     * Context and signVersion are ignored, and the sign is never checked, so any non-empty sign
     * succeeds in this stub, unlike the Megvii SDK, which verifies the sign with its server before
     * it issues a bizToken.
     */
    public void init(Context context, String sign, String signVersion, UserDetectConfig config, final InitCallBack cb) {
        if (config != null) this.config = config;
        final String token = TextUtils.isEmpty(sign) ? null : UUID.randomUUID().toString();
        bizToken = token;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (token == null) cb.initFailed(-1, "sign 为空");
                else cb.initSuccess(token);
            }
        });
    }

    public void setIdCardDetectListener(IDCardDetectListener listener) {
        this.listener = listener;
    }

    public void startDetect(Context context, String bizToken, String extra) {
        int mode = config.getCaptureImage();
        File dir = context.getExternalFilesDir(null);
        byte[] front = null, back = null, portrait = null;
        if (dir != null) {
            dir = new File(dir, "idcard");
            if (mode != 2) front = read(new File(dir, "front.jpg"));
            if (mode != 1) back = read(new File(dir, "back.jpg"));
            portrait = front == null ? null : read(new File(dir, "portrait.jpg"));
            if (portrait == null) portrait = front;
        }
        boolean tokenOk = bizToken != null && bizToken.equals(this.bizToken);
        boolean read = (mode == 2 || front != null) && (mode == 1 || back != null);
        final IDCardResult result = tokenOk && read
                ? new IDCardResult(1001, new IDCardResult.IDCardInfo(front, portrait, back))
                : new IDCardResult(tokenOk ? 2001 : 2002, new IDCardResult.IDCardInfo(null, null, null));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onIdCardDetectFinish(result);
            }
        });
    }

    static byte[] read(File f) {
        if (!f.isFile() || f.length() == 0) return null;
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            byte[] b = new byte[(int) in.length()];
            in.readFully(b);
            return b;
        } catch (Exception e) {
            return null;
        }
    }
}
