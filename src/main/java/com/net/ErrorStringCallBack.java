package com.net;

import android.content.Context;
import android.text.TextUtils;

import com.dorratra.dlqd.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the {code, msg, data} envelope: isSucess only for code "200"; a failure's msg is toasted.
 */
public class ErrorStringCallBack extends StringCallback {
    public Context context;
    public boolean isSucess;
    public String result;
    public String msg;

    public ErrorStringCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Response<String> response) {
        result = response.body();
        isSucess = false;
        msg = "";
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                msg = json.optString("msg");
                isSucess = "200".equals(json.optString("code"));
            } catch (JSONException e) {
                // 非 JSON 响应按失败处理
            }
        }
        if (!isSucess && !TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    @Override
    public void onError(Response<String> response) {
        isSucess = false;
        result = response.body();
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
        ToastUtils.show("网络异常，请检查网络");
    }
}
