/*
 * Supplies DbHelper by pulling a DbHelperImpl from its provider and passing it to
 * AppModule.provideDBHelper, whose non-null result is returned.
 */
package com.landetia.home.di.module;

import com.landetia.home.core.db.DbHelper;
import com.landetia.home.core.db.DbHelperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDBHelperFactory implements Factory<DbHelper> {
  private final AppModule module;

  private final Provider<DbHelperImpl> realmHelperProvider;

  public AppModule_ProvideDBHelperFactory(
      AppModule module, Provider<DbHelperImpl> realmHelperProvider) {
    this.module = module;
    this.realmHelperProvider = realmHelperProvider;
  }

  @Override
  public DbHelper get() {
    // Each get() calls the provider again and calls the module method again. Whether the same
    // DbHelperImpl comes back depends on that provider's scope, not on this class.
    return provideDBHelper(module, realmHelperProvider.get());
  }

  public static AppModule_ProvideDBHelperFactory create(
      AppModule module, Provider<DbHelperImpl> realmHelperProvider) {
    return new AppModule_ProvideDBHelperFactory(module, realmHelperProvider);
  }

  public static DbHelper provideDBHelper(AppModule instance, DbHelperImpl realmHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideDBHelper(realmHelper));
  }
}
