/*
 * Declares builder methods that set request parameters, either as a whole map or one pair at a
 * time.
 */
package com.lanrivik.network.builder;

import java.util.Map;

public interface HasParamsable
{
    public OkHttpRequestBuilder params(Map<String, String> params);
    public OkHttpRequestBuilder addParams(String key, String val);
}
