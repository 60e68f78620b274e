package com.bratatra.cotyforyou.network;

import com.bratatra.cotyforyou.CotyManager;
import com.bratatra.cotyforyou.network.services.CotyApiService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service once per instance, with Gson for JSON, 30-second read and connect
 * timeouts, and the base URL of the "coty.baseUrl" setting.
 */
class RestClient {

    private CotyApiService cotyApiService;

    RestClient() {

        Gson gson = new GsonBuilder().create();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // At level NONE the interceptor stays in the chain but logs nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Adds the app version header to every request
        Interceptor versionHeaderInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The header value is "android " plus the app version, for example "android
                // 1.2.0".
                Request request = chain.request().newBuilder()
                        .addHeader("versioning", "android " + CotyManager.getInstance().getAppVersion())
                        .build();
                return chain.proceed(request);
            }
        };

        // Interceptors run in the order they are added, so the logger sees each request before the
        // versioning header is attached.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(versionHeaderInterceptor)
                .build();

        // Retrofit requires the base URL to end with "/", or build throws
        // IllegalArgumentException. The system property "coty.baseUrl" points the app at another
        // server, such as the local replacement in stubs/server.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(System.getProperty("coty.baseUrl", "https://www.beauty-portal.example/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson));

        Retrofit retrofit = retrofitBuilder.build();

        cotyApiService = retrofit.create(CotyApiService.class);
    }

    CotyApiService getCotyApiService() {
        return cotyApiService;
    }
}
