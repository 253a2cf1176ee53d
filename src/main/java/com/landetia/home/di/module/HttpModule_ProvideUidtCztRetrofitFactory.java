/*
 * Factory<Retrofit> for the @UidtCztUrl binding that resolves an OkHttpClient from its provider
 * and then calls HttpModule.provideUidtCztRetrofit. A null result is rejected by
 * checkNotNullFromProvides. Without caching of its own, each get() produces a new Retrofit.
 */
package com.landetia.home.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideUidtCztRetrofitFactory implements Factory<Retrofit> {
  private final HttpModule module;

  private final Provider<OkHttpClient> clientProvider;

  public HttpModule_ProvideUidtCztRetrofitFactory(
      HttpModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Only the @UidtCztClient client suits this binding, and the provider given to create()
    // decides which client arrives here.
    return provideUidtCztRetrofit(module, clientProvider.get());
  }

  public static HttpModule_ProvideUidtCztRetrofitFactory create(
      HttpModule module, Provider<OkHttpClient> clientProvider) {
    return new HttpModule_ProvideUidtCztRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideUidtCztRetrofit(HttpModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideUidtCztRetrofit(client));
  }
}
