/*
 * Factory<UidtCztApis> that resolves the Retrofit from its provider and then passes it to
 * HttpModule.provideUidtCztApis. A null result is rejected by checkNotNullFromProvides.
 */
package com.landetia.home.di.module;

import com.landetia.home.core.http.api.UidtCztApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideUidtCztApisFactory implements Factory<UidtCztApis> {
  private final HttpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideUidtCztApisFactory(
      HttpModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UidtCztApis get() {
    // Nothing here tells the Retrofit bindings apart, so create() must receive the provider for
    // the @UidtCztUrl Retrofit, and a fresh retrofitProvider.get() runs on every call.
    return provideUidtCztApis(module, retrofitProvider.get());
  }

  public static HttpModule_ProvideUidtCztApisFactory create(
      HttpModule module, Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideUidtCztApisFactory(module, retrofitProvider);
  }

  public static UidtCztApis provideUidtCztApis(HttpModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideUidtCztApis(retrofit));
  }
}
