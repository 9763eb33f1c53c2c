/*
 * Parses a response body as JSON with Gson into the type argument that a concrete subclass
 * supplies.
 */
package com.lanrivik.network.callback;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

//network response from json to T class
public abstract class TCallback<T> extends Callback<T> {

    Type tClass = null;
    /**
     * T is read from the subclass's generic superclass, so a direct subclass must fix it, e.g. new
     * TCallback<User>(){}; a raw subclass makes the cast throw.
     */
    public TCallback() {
        Type genType = getClass().getGenericSuperclass();
        tClass = ((ParameterizedType) genType).getActualTypeArguments()[0];
    }

    @Override
    public <T> T parseNetworkResponse(Response response, int id) {
        String result = null;
        try {
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
       // If reading the body failed, result stays null and Gson returns null.
       return new Gson().fromJson(result,tClass);
    }
}
