/*
 * Factory<OkHttpClient> for the @UidtClient binding. get() delegates to the static provideClient,
 * which calls the module and rejects a null result through checkNotNullFromProvides. get() keeps
 * no instance, so each call builds a new client.
 */
package com.landetia.home.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  public HttpModule_ProvideClientFactory(HttpModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideClient(module);
  }

  public static HttpModule_ProvideClientFactory create(HttpModule module) {
    return new HttpModule_ProvideClientFactory(module);
  }

  public static OkHttpClient provideClient(HttpModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideClient());
  }
}
