/*
 * Lazily builds a single Retrofit client and the ServiceApi implementation it generates. The base
 * URL comes from the server_url string resource, Gson converts bodies, and the RxJava2 adapter
 * lets ServiceApi methods return reactive types such as Flowable. getInstence is synchronized, so
 * concurrent first calls still create one instance.
 */
package com.rendara.suixing.manager.http;

import com.rendara.suixing.App;
import com.rendara.suixing.manager.api.ServiceApi;
import com.smasednk.suidsdg.dfeads.dasf.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 接口, 地址取自设置 server_url
 */
public class ApiManager {
    private static ApiManager instance;
    private final ServiceApi mApiService;

    private ApiManager() {
        // Retrofit requires the base URL to end with "/", and build() throws
        // IllegalArgumentException otherwise; App.getAppContext() must already be available on the
        // first call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.getAppContext().getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mApiService = retrofit.create(ServiceApi.class);
    }

    public static synchronized ApiManager getInstence() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    public ServiceApi getApiService() {
        return mApiService;
    }
}
