/*
 * Builds Retrofit service proxies from one shared Retrofit instance that is created lazily. The
 * base URL comes from a system property, with DevelopHelper's URL as the fallback. The instance is
 * rebuilt whenever that URL text changes. Every request passes through an interceptor that adds
 * the stored user's token as a header.
 */
package com.melsanor.comm_core.net;

import com.melsanor.comm_core.helper.DevelopHelper;
import com.melsanor.entity.LoginUserInfo;
import com.melsanor.helper.LoginUserInfoHelper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {
    private static Retrofit retrofit;

    /**
     * synchronized stops two threads from rebuilding the shared instance at the same time.
     */
    public static synchronized <T> T getService(Class<T> service) {
        String url = System.getProperty("kandian.baseUrl", DevelopHelper.getBaseUrl());
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                LoginUserInfo user = LoginUserInfoHelper.INSTANCE.getUserInfo();
                // The token is read on each request, so one saved after the client was built is
                // still sent; with no user or no token, the header value is empty.
                String token = user == null || user.getToken() == null ? "" : user.getToken();
                return chain.proceed(chain.request().newBuilder().header("token", token).build());
            }).build();
            retrofit = new Retrofit.Builder().baseUrl(url).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
