/*
 * Builds the DataManager from three helpers. On each get() it takes an HttpHelper, a DbHelper and
 * a PreferenceHelper from their providers and hands them to AppModule.provideDataManager. The
 * static create and provideDataManager methods let a caller build the factory or call the module
 * directly with ready values, and both routes end in the same null check.
 */
package com.landetia.home.di.module;

import com.landetia.home.core.DataManager;
import com.landetia.home.core.db.DbHelper;
import com.landetia.home.core.http.HttpHelper;
import com.landetia.home.core.prefs.PreferenceHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final AppModule module;

  private final Provider<HttpHelper> httpHelperProvider;

  private final Provider<DbHelper> dbhelperProvider;

  private final Provider<PreferenceHelper> preferencesHelperProvider;

  public AppModule_ProvideDataManagerFactory(
      AppModule module,
      Provider<HttpHelper> httpHelperProvider,
      Provider<DbHelper> dbhelperProvider,
      Provider<PreferenceHelper> preferencesHelperProvider) {
    this.module = module;
    this.httpHelperProvider = httpHelperProvider;
    this.dbhelperProvider = dbhelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public DataManager get() {
    // Providers are called in argument order, HTTP then database then preferences, so any failure
    // or side effect in building the HTTP helper happens before the other two are touched.
    return provideDataManager(
        module, httpHelperProvider.get(), dbhelperProvider.get(), preferencesHelperProvider.get());
  }

  public static AppModule_ProvideDataManagerFactory create(
      AppModule module,
      Provider<HttpHelper> httpHelperProvider,
      Provider<DbHelper> dbhelperProvider,
      Provider<PreferenceHelper> preferencesHelperProvider) {
    return new AppModule_ProvideDataManagerFactory(
        module, httpHelperProvider, dbhelperProvider, preferencesHelperProvider);
  }

  public static DataManager provideDataManager(
      AppModule instance,
      HttpHelper httpHelper,
      DbHelper dbhelper,
      PreferenceHelper preferencesHelper) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideDataManager(httpHelper, dbhelper, preferencesHelper));
  }
}
