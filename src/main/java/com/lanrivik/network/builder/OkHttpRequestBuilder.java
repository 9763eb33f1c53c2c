/*
 * Gives each builder chainable setters that store request parts in protected fields, which the
 * subclass reads in its build method.
 */
package com.lanrivik.network.builder;

import com.lanrivik.network.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every request builder holds: url, tag, headers, params and an id handed back to the callback.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    /**
     * A url left null passes here but makes the OkHttpRequest constructor throw
     * IllegalArgumentException at build.
     */
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    /**
     * Stays 0 unless id is called.
     */
    protected int id;

    @SuppressWarnings("unchecked")
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        if (this.headers == null) {
            // The header map is made on first use; a repeated key replaces its earlier value, so
            // one name carries only its last value.
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
