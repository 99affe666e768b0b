package com.rendara.suixing.manager.http;

import com.rendara.suixing.manager.api.ServiceApi;

/**
 * 请求接口 (与 ApiManager 同一个 Retrofit 接口)
 */
public class HttpService {

    public static ServiceApi getRequestInterface() {
        return ApiManager.getInstence().getApiService();
    }
}
