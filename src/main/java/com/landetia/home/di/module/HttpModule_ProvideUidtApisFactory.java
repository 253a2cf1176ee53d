/*
 * Factory<UidtApis> that resolves the Retrofit from its provider and then passes it to
 * HttpModule.provideUidtApis. A null result is rejected by checkNotNullFromProvides.
 */
package com.landetia.home.di.module;

import com.landetia.home.core.http.api.UidtApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideUidtApisFactory implements Factory<UidtApis> {
  private final HttpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideUidtApisFactory(
      HttpModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UidtApis get() {
    // The qualifier is not visible here, so create() must receive the provider for the @UidtUrl
    // Retrofit, and a fresh retrofitProvider.get() runs on every call.
    return provideUidtApis(module, retrofitProvider.get());
  }

  public static HttpModule_ProvideUidtApisFactory create(
      HttpModule module, Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideUidtApisFactory(module, retrofitProvider);
  }

  public static UidtApis provideUidtApis(HttpModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideUidtApis(retrofit));
  }
}
