/*
 * Declares the server calls made through Retrofit and builds their implementation once.
 * ApiFactory.createApi puts together a Retrofit instance on the shared OkHttp client with Gson
 * conversion, creates this interface from it and keeps the result in a static field.
 */
package com.lanrivik.engine;

import com.lanrivik.model.net.bean.UploadImageBean;
import com.lanrivik.network.OkHttpUtils;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The server's calls that go through Retrofit: the image upload.
 */
public interface ApiInterface {
    String BASE_URL = "https://server.example/app/";

    /** Uploads one image; the answer's data holds the stored image's full URL. */
    @Multipart
    @POST("webappapi/upload/uploadImage.do")
    Call<UploadImageBean> onUploadImage(@Header("token") String token, @Part MultipartBody.Part file,
                                        @Query("compress") boolean compress, @Query("width") int width,
                                        @Query("height") int height);

    class ApiFactory {
        private static ApiInterface api;

        public static ApiInterface createApi() {
            // The instance is built on the first call, and every later call returns that same
            // object, so the base URL and client are fixed from then on.
            if (api == null) {
                api = new Retrofit.Builder().baseUrl(BASE_URL).client(OkHttpUtils.getInstance().getOkHttpClient())
                        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
            }
            return api;
        }
    }
}
