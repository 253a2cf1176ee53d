/*
 * Supplies the Application by asking the held AppModule on each get(), rejecting a null result.
 */
package com.landetia.home.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContextFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplicationContext(module);
  }

  public static AppModule_ProvideApplicationContextFactory create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }

  public static Application provideApplicationContext(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if provideApplicationContext returns
    // null, so the null fails here instead of later where the value is used.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationContext());
  }
}
