/*
 * Factory<Retrofit> for the @UidtUrl binding that resolves an OkHttpClient from its provider and
 * then calls HttpModule.provideUidtRetrofit. A null result is rejected by
 * checkNotNullFromProvides. Without caching of its own, each get() produces a new Retrofit.
 */
package com.landetia.home.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideUidtRetrofitFactory implements Factory<Retrofit> {
  private final HttpModule module;

  private final Provider<OkHttpClient> clientProvider;

  public HttpModule_ProvideUidtRetrofitFactory(
      HttpModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The provider handed to create() must supply the @UidtClient client, because no qualifier is
    // checked here.
    return provideUidtRetrofit(module, clientProvider.get());
  }

  public static HttpModule_ProvideUidtRetrofitFactory create(
      HttpModule module, Provider<OkHttpClient> clientProvider) {
    return new HttpModule_ProvideUidtRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideUidtRetrofit(HttpModule instance, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.provideUidtRetrofit(client));
  }
}
