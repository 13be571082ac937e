// Replaces OkGo 3's FileCallback(destDir, destName): writes the response body to that file, reporting
// downloadProgress on the main thread; the converted body is the File.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destDir;
    private final String destName;

    public FileCallback(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        // Directory and name are used as given; OkGo 3 falls back to a default folder and a
        // response-derived name when either is empty.
        File dir = new File(destDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destName);
        Handler main = new Handler(Looper.getMainLooper());
        long total = body.contentLength();
        long current = 0;
        int lastPercent = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                int percent = total > 0 ? (int) (current * 100 / total) : -1;
                // Posts on each new whole percent; OkGo 3 throttles by time.
                if (percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    post(main, current, total);
                }
            }
        }
        post(main, current, current);
        return file;
    }

    private void post(Handler main, long current, long total) {
        final Progress p = new Progress();
        p.currentSize = current;
        p.totalSize = total;
        p.fraction = total > 0 ? (float) current / total : 0f;
        main.post(() -> downloadProgress(p));
    }
}
