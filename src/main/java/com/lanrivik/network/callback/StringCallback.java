package com.lanrivik.network.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Hands the response body on as a string.
 */
public abstract class StringCallback extends Callback<String> {
    @Override
    @SuppressWarnings("unchecked")
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
