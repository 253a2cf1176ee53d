/*
 * Supplies PreferenceHelper by taking a PreferenceHelperImpl from its provider and passing it to
 * AppModule.providePreferencesHelper, returning the result only if it is non-null.
 */
package com.landetia.home.di.module;

import com.landetia.home.core.prefs.PreferenceHelper;
import com.landetia.home.core.prefs.PreferenceHelperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesHelperFactory implements Factory<PreferenceHelper> {
  private final AppModule module;

  private final Provider<PreferenceHelperImpl> implPreferencesHelperProvider;

  public AppModule_ProvidePreferencesHelperFactory(
      AppModule module, Provider<PreferenceHelperImpl> implPreferencesHelperProvider) {
    this.module = module;
    this.implPreferencesHelperProvider = implPreferencesHelperProvider;
  }

  @Override
  public PreferenceHelper get() {
    // The implementation is fetched before the module method runs, on every call, and any caching
    // comes from the provider handed to the constructor.
    return providePreferencesHelper(module, implPreferencesHelperProvider.get());
  }

  public static AppModule_ProvidePreferencesHelperFactory create(
      AppModule module, Provider<PreferenceHelperImpl> implPreferencesHelperProvider) {
    return new AppModule_ProvidePreferencesHelperFactory(module, implPreferencesHelperProvider);
  }

  /**
   * This method is static so the module method can be called with an existing implementation and
   * AppModule, without a factory instance.
   */
  public static PreferenceHelper providePreferencesHelper(
      AppModule instance, PreferenceHelperImpl implPreferencesHelper) {
    return Preconditions.checkNotNullFromProvides(
        instance.providePreferencesHelper(implPreferencesHelper));
  }
}
