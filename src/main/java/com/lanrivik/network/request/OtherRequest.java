/*
 * Builds a request using whatever method string it is given. It picks a body in buildRequestBody
 * and applies that method and body through Request.Builder.method.
 */
package com.lanrivik.network.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of any method (GET, HEAD, PUT, DELETE, ...), with a body or a string content where
 * the method takes one.
 */
public class OtherRequest extends OkHttpRequest {
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final RequestBody requestBody;
    private final String method;
    private final String content;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.method = method;
        this.content = content;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // An explicit body wins. With no body, non-null content is sent as UTF-8 plain text; with
        // neither, the body is null, which GET and HEAD need.
        if (requestBody == null && content != null) {
            return RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        return requestBody;
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        // OkHttp checks the method against the body here: GET or HEAD with a body, or POST or PUT
        // without one, throws IllegalArgumentException.
        return builder.method(method, requestBody).build();
    }
}
