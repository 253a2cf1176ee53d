/*
 * Supplies HttpHelper by taking an HttpHelperImpl from its provider and passing it to
 * AppModule.provideHttpHelper. Callers get the interface type while the concrete implementation
 * stays behind the provider.
 */
package com.landetia.home.di.module;

import com.landetia.home.core.http.HttpHelper;
import com.landetia.home.core.http.HttpHelperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideHttpHelperFactory implements Factory<HttpHelper> {
  private final AppModule module;

  private final Provider<HttpHelperImpl> httpHelperImplProvider;

  public AppModule_ProvideHttpHelperFactory(
      AppModule module, Provider<HttpHelperImpl> httpHelperImplProvider) {
    this.module = module;
    this.httpHelperImplProvider = httpHelperImplProvider;
  }

  @Override
  public HttpHelper get() {
    return provideHttpHelper(module, httpHelperImplProvider.get());
  }

  public static AppModule_ProvideHttpHelperFactory create(
      AppModule module, Provider<HttpHelperImpl> httpHelperImplProvider) {
    return new AppModule_ProvideHttpHelperFactory(module, httpHelperImplProvider);
  }

  public static HttpHelper provideHttpHelper(
      AppModule instance, HttpHelperImpl httpHelperImpl) {
    // A null from provideHttpHelper raises a NullPointerException here, through
    // checkNotNullFromProvides, rather than being handed to a dependent binding.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpHelper(httpHelperImpl));
  }
}
