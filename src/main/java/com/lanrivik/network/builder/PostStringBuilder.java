/*
 * Gathers a string body and its media type beside the inherited fields, and builds a
 * PostStringRequest from them.
 */
package com.lanrivik.network.builder;

import com.lanrivik.network.request.PostStringRequest;
import com.lanrivik.network.request.RequestCall;

import okhttp3.MediaType;

/**
 * Posts a string body (the app's JSON) with its media type.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // Params still pass through and become query parameters, not body fields. A null content
        // or media type turns into an empty body or plain text in the request.
        return new PostStringRequest(url, tag, params, headers, content, mediaType, id).build();
    }
}
