package com.ixberia.iom_learning_lib.http;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP client of all server calls. It signs each request with the user's bearer token, else
 * with the email and password, else not at all.
 */
public final class HttpClientHolder {
    private static OkHttpClient httpClient = new OkHttpClient();

    private HttpClientHolder() {}

    public static void initHttpClient(String bearerToken, String email, String password) {
        final String authorization;
        if (bearerToken != null) {
            authorization = "Bearer " + bearerToken;
        } else if (email != null && password != null) {
            authorization = Credentials.basic(email, password);
        } else {
            authorization = null;
        }
        httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            if (authorization != null) {
                request = request.newBuilder().header("Authorization", authorization).build();
            }
            return chain.proceed(request);
        }).build();
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }
}
