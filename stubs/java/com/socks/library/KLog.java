// Replaces the KLog logging library (com.socks.library.KLog) over android.util.Log, written from the app's calls:
// each line names the calling class, method and line; json() pretty-prints valid JSON; nothing is logged when off.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class KLog {
    private static final int CHUNK = 3000;
    private static boolean showLog = true;
    private static String defaultTag = "KLog";

    private KLog() {
    }

    public static void init(boolean isShowLog, String tag) {
        showLog = isShowLog;
        if (tag != null && !tag.isEmpty()) {
            defaultTag = tag;
        }
    }

    public static void e() {
        print(Log.ERROR, defaultTag, "execute");
    }

    public static void e(Object msg) {
        print(Log.ERROR, defaultTag, String.valueOf(msg));
    }

    /**
     * Unlike KLog, which labels each of several values as "Param[i] = value", this joins the
     * values with bare newlines and adds no labels.
     */
    public static void e(String tag, Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; msgs != null && i < msgs.length; i++) {
            sb.append(i == 0 ? "" : "\n").append(msgs[i]);
        }
        print(Log.ERROR, tag, sb.toString());
    }

    public static void json(String json) {
        String text = String.valueOf(json);
        try {
            String t = text.trim();
            if (t.startsWith("{")) {
                text = new JSONObject(t).toString(4);
            } else if (t.startsWith("[")) {
                text = new JSONArray(t).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: logged as it is
        }
        print(Log.DEBUG, defaultTag, text);
    }

    private static void print(int priority, String tag, String msg) {
        if (!showLog) {
            return;
        }
        String where = "";
        for (StackTraceElement el : Thread.currentThread().getStackTrace()) {
            if (!el.getClassName().equals(KLog.class.getName()) && !el.getClassName().startsWith("java.lang.Thread")
                    && !el.getClassName().startsWith("dalvik.")) {
                where = "[ (" + el.getFileName() + ":" + el.getLineNumber() + ")#" + el.getMethodName() + " ] ";
                break;
            }
        }
        String full = where + msg;
        for (int i = 0; i < full.length() || i == 0; i += CHUNK) {
            Log.println(priority, tag, full.substring(i, Math.min(full.length(), i + CHUNK)));
        }
    }
}
