/*
 * Each call creates a new service proxy on the Retrofit that maha.ApiClient returns for the given
 * base URL; nothing is cached here.
 */
package org.briradex.aepslib.apiService;

import maha.ApiClient;

/**
 * The org-flavour name of the one Retrofit client: maha.ApiClient builds it, this only creates the
 * ApiService on it. baseUrl must end in "/".
 */
public class RetroClient {

    public static ApiService getApiService(String baseUrl) {
        return ApiClient.createRetrofit(baseUrl).create(ApiService.class);
    }
}
