/*
 * Factory<OkHttpClient> for the @UidtCztClient binding. get() delegates to the static
 * provideCztClient, which calls the module and rejects a null result through
 * checkNotNullFromProvides. get() keeps no instance, so each call builds a new client.
 */
package com.landetia.home.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideCztClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  public HttpModule_ProvideCztClientFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideCztClient(module);
  }

  public static HttpModule_ProvideCztClientFactory create(HttpModule module) {
    return new HttpModule_ProvideCztClientFactory(module);
  }

  public static OkHttpClient provideCztClient(HttpModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCztClient());
  }
}
