/*
 * Wraps one OkHttpRequest and the OkHttp Call made from it, and starts that call through the
 * shared OkHttpUtils. getCall makes the Call lazily and keeps it, so execute and cancel act on the
 * same Call. An OkHttp Call runs only once, so a RequestCall can be executed only once.
 */
package com.lanrivik.network.request;

import android.content.Context;

import com.lanrivik.network.OkHttpUtils;
import com.lanrivik.network.callback.Callback;
import com.lanrivik.network.loding.YWLoadingDialog;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A built request, ready to run.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public Call getCall() {
        // Built on first use, so request errors such as a bad url surface on the thread that first
        // calls this.
        if (call == null) {
            Request request = okHttpRequest.generateRequest();
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public void execute(Callback callback) {
        // onBefore runs synchronously on the calling thread, before the call is enqueued.
        callback.onBefore(getCall().request(), okHttpRequest.getId());
        OkHttpUtils.getInstance().execute(this, callback);
    }

    /**
     * Runs the request; with showDialog a loading dialog is shown on the context until the answer
     * comes; cancelable lets the user dismiss that dialog.
     */
    public void execute(Context context, boolean showDialog, boolean cancelable, final Callback callback) {
        // Without a dialog or a context the plain path is taken, so showDialog has no effect when
        // context is null.
        if (!showDialog || context == null) {
            execute(callback);
            return;
        }
        final YWLoadingDialog dialog = new YWLoadingDialog(context, "");
        dialog.setCancelable(cancelable);
        dialog.show();
        // The wrapper forwards parsing and both results, dismissing the dialog first. It does not
        // pass onBefore or onAfter on, so the given callback's own onBefore and onAfter are not
        // called on this path.
        execute(new Callback<Object>() {
            @Override
            public Object parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                return callback.parseNetworkResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                callback.onError(call, e, id);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Object response, int id) {
                dialog.dismiss();
                callback.onResponse(response, id);
            }
        });
    }

    public void cancel() {
        // Before getCall has run there is no Call, so cancel does nothing.
        if (call != null) {
            call.cancel();
        }
    }
}
