/*
 * Builds two independent HTTP stacks for dependency injection, each one a chain of qualified
 * OkHttpClient, then a Retrofit with its own fixed base address, then the API interface created
 * from that Retrofit. All six bindings are singletons, so each client, Retrofit and API proxy is
 * built once per component and shared. Both clients attach a token interceptor, a 50 MB disk cache
 * (52,428,800 bytes) and a custom DNS, disable connection retry and pass through
 * RetrofitUrlManager before being built. createRetrofit holds the Retrofit setup the two stacks
 * share.
 */
package com.landetia.home.di.module;

import com.landetia.home.app.Constants;
import com.landetia.home.core.http.HttpDns;
import com.landetia.home.core.http.TokenInterceptor;
import com.landetia.home.core.http.api.UidtApis;
import com.landetia.home.core.http.api.UidtCztApis;
import com.landetia.home.core.http.cookie.CookiesManager;
import com.landetia.home.di.qualifier.UidtClient;
import com.landetia.home.di.qualifier.UidtCztClient;
import com.landetia.home.di.qualifier.UidtCztUrl;
import com.landetia.home.di.qualifier.UidtUrl;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class HttpModule {

    @Singleton
    @UidtUrl
    @Provides
    Retrofit provideUidtRetrofit(@UidtClient OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires a base URL ending in "/"; relative paths declared in UidtApis resolve
        // against it.
        return createRetrofit(builder, client, "https://app-lb.example:8443/");
    }

    @Singleton
    @Provides
    UidtApis provideUidtApis(@UidtUrl Retrofit retrofit) {
        // The proxy is built from the @UidtUrl Retrofit, so every UidtApis call goes through the
        // @UidtClient client and its interceptor, cache and cookies.
        return retrofit.create(UidtApis.class);
    }

    @Singleton
    @UidtCztUrl
    @Provides
    Retrofit provideUidtCztRetrofit(@UidtCztClient OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // A separate base address and client keep UidtCztApis calls apart from UidtApis in cache
        // directory, cookies and timeouts.
        return createRetrofit(builder, client, "https://sdk-lb.example:8444/");
    }

    @Singleton
    @Provides
    UidtCztApis provideUidtCztApis(@UidtCztUrl Retrofit retrofit) {
        return retrofit.create(UidtCztApis.class);
    }

    @Singleton
    @UidtClient
    @Provides
    OkHttpClient provideClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置缓存路径
        File httpCacheDirectory = new File(Constants.PATH_CACHE);
        //设置缓存 50M
        Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        // An application interceptor runs once per call, before the cache is consulted.
        builder.addInterceptor(tokenInterceptor);
        builder.cache(cache);
        builder.dns(new HttpDns(5));
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        // A failed connection is reported to the caller as an error instead of being retried on
        // another route.
        builder.retryOnConnectionFailure(false);
        builder.cookieJar(CookiesManager.getUidtCookieJar());
        // with(builder) adds RetrofitUrlManager's interceptor so the base address can be switched
        // at runtime, and it must run before build() because the built client cannot be changed.
        return RetrofitUrlManager.getInstance().with(builder).build();
    }

    @Singleton
    @UidtCztClient
    @Provides
    OkHttpClient provideCztClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置缓存路径
        File httpCacheDirectory = new File(Constants.PATH_CACHE, "czt");
        //设置缓存 50M
        Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);

        TokenInterceptor tokenInterceptor = new TokenInterceptor();

        builder.addInterceptor(tokenInterceptor);
        builder.cache(cache);
        builder.dns(new HttpDns(5));
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        // Apart from the cache path, the write timeout is the only setting that differs between
        // the two clients: here a request body gets 30 s to send instead of 10 s.
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(false);
        // No cookie jar is set, so OkHttp's default applies and this client neither stores nor
        // sends cookies.
        return RetrofitUrlManager.getInstance().with(builder).build();
    }

    private Retrofit createRetrofit(Retrofit.Builder builder, OkHttpClient client, String baseUrl) {
        // The call adapter lets API methods return RxJava2 types, and the Gson converter
        // serializes request and response bodies.
        return builder.baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
