/*
 * Sends requests built by the get, head and postString builders through one shared OkHttp client
 * and reports each result on the main thread. A RequestCall hands itself and a Callback to
 * execute, which enqueues the OkHttp call. The answer is checked, parsed by the callback on
 * OkHttp's thread, and then posted through a main-looper Handler as onResponse or onError, each
 * followed by onAfter. The default client also adds an interceptor that can reroute every request
 * to a server named in a system property.
 */
package com.lanrivik.network;

import android.os.Handler;
import android.os.Looper;

import com.lanrivik.network.builder.GetBuilder;
import com.lanrivik.network.builder.HeadBuilder;
import com.lanrivik.network.builder.PostStringBuilder;
import com.lanrivik.network.callback.Callback;
import com.lanrivik.network.request.RequestCall;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry of the request builders; runs each call on OkHttp's threads and hands the result to the
 * callback on the main thread.
 */
public class OkHttpUtils {
    /**
     * Ten seconds, used for both the connect timeout and the read timeout of the default client.
     */
    public static final long DEFAULT_MILLISECONDS = 10_000L;
    /** System property: a base URL (such as http://127.0.0.1:8080) that every request is sent to instead of its own host. */
    public static final String SERVER_PROPERTY = "lanrivik.server";

    /**
     * Marked volatile so that the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper, so every result posted here runs on the UI thread, in the order it
     * was posted.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    public OkHttpUtils(OkHttpClient okHttpClient) {
        // A client that is passed in is used as it is, without the server interceptor or these
        // timeouts; only a null client gets the default setup.
        mOkHttpClient = okHttpClient != null ? okHttpClient : withServerSetting(new OkHttpClient.Builder())
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Creates the shared instance at most once. The second null check inside the lock stops two
     * threads that both saw null from building two clients. It passes null, so the shared client
     * is the default one.
     */
    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** Adds the interceptor that sends every request to the server named by {@link #SERVER_PROPERTY}, when it is set. */
    public static OkHttpClient.Builder withServerSetting(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The property is read on each request, not once, so changing it takes effect from
                // the next request on.
                String server = System.getProperty(SERVER_PROPERTY);
                // A property that is unset, empty, or that HttpUrl.parse cannot read (parse then
                // returns null) leaves the request untouched.
                HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
                if (base != null) {
                    // Only the scheme, host and port are replaced; the path, query and fragment of
                    // the request stay as they were.
                    HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        });
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static HeadBuilder head() {
        return new HeadBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public void execute(final RequestCall requestCall, final Callback callback) {
        // The id is read before enqueueing, so every callback for this call receives the id the
        // builder set.
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is still reported as an error
                    // and never reaches parseNetworkResponse.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    // Codes outside 200 to 299 become an IOException naming the code; for example,
                    // a 404 reply gives a message ending in 404.
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call, new IOException("request failed, response's code is : " + response.code()), callback, id);
                        return;
                    }
                    // Parsing runs here, on OkHttp's thread. The callback must read the body
                    // inside parseNetworkResponse, because finally closes it right after.
                    Object o = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(o, callback, id);
                } catch (Exception e) {
                    // Any exception from parsing becomes an onError, so a parser failure never
                    // reaches onResponse.
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    // The body is closed on every path, success or failure, which releases its
                    // connection.
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    /**
     * Posts onError and then onAfter in one runnable, so onAfter runs right after the error on the
     * main thread.
     */
    public void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        });
    }
}
