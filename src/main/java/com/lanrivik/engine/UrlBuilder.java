package com.lanrivik.engine;

import okhttp3.MediaType;

/**
 * What the requests to the server are built with.
 */
public class UrlBuilder {
    /** Media type of the JSON bodies that every request posts. */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
}
