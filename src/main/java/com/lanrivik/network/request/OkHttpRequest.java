/*
 * Holds the url, tag, params, headers and id of one request and turns them into an OkHttp Request.
 * generateRequest sets the url with its query params, the tag and the headers, then asks the
 * subclass for a body and the final method through the two abstract hooks. build wraps this object
 * in a RequestCall, which calls generateRequest when it first needs the Call.
 */
package com.lanrivik.network.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request as the builders describe it; makes the OkHttp request.
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        // Rejecting null here makes a builder with no url fail at build, before any call is made.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(Request.Builder builder, RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest() {
        // HttpUrl.get throws IllegalArgumentException for a string it cannot parse as an http or
        // https URL.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            // Params become query parameters for every method, POST included.
            for (Map.Entry<String, String> p : params.entrySet()) {
                urlBuilder.addQueryParameter(p.getKey(), p.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                // A null header value is sent as an empty string, because OkHttp rejects null
                // header values.
                builder.addHeader(h.getKey(), h.getValue() == null ? "" : h.getValue());
            }
        }
        // The body is built first and then handed to the subclass, which sets the method and
        // builds the request.
        return buildRequest(builder, buildRequestBody());
    }

    public int getId() {
        return id;
    }
}
