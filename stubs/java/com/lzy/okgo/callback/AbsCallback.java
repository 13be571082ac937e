// Replaces OkGo 3's AbsCallback<T>: no-op start/finish/progress hooks; onError prints the failure.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {
    /**
     * Takes no Request here, unlike OkGo 3's onStart(Request).
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onError(Response<T> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
