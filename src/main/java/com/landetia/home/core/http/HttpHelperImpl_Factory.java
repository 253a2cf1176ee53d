/*
 * Supplies HttpHelperImpl to the Dagger graph. get() pulls a UidtApis and a UidtCztApis from their
 * providers each time it is called and passes them to the constructor through newInstance, while
 * create() just wraps the two providers. Nothing is cached here; sharing or scoping depends on the
 * providers.
 */
package com.landetia.home.core.http;

import com.landetia.home.core.http.api.UidtApis;
import com.landetia.home.core.http.api.UidtCztApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HttpHelperImpl_Factory implements Factory<HttpHelperImpl> {
  private final Provider<UidtApis> uidtApisProvider;

  private final Provider<UidtCztApis> uidtCztApisProvider;

  public HttpHelperImpl_Factory(Provider<UidtApis> uidtApisProvider,
      Provider<UidtCztApis> uidtCztApisProvider) {
    this.uidtApisProvider = uidtApisProvider;
    this.uidtCztApisProvider = uidtCztApisProvider;
  }

  @Override
  public HttpHelperImpl get() {
    return newInstance(uidtApisProvider.get(), uidtCztApisProvider.get());
  }

  public static HttpHelperImpl_Factory create(Provider<UidtApis> uidtApisProvider,
      Provider<UidtCztApis> uidtCztApisProvider) {
    return new HttpHelperImpl_Factory(uidtApisProvider, uidtCztApisProvider);
  }

  public static HttpHelperImpl newInstance(UidtApis uidtApis, UidtCztApis uidtCztApis) {
    return new HttpHelperImpl(uidtApis, uidtCztApis);
  }
}
