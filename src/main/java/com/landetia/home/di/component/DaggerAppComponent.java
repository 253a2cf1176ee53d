/*
 * Wires the app's dependency graph by hand through Dagger's runtime classes, and maps each
 * supported screen class to a per-screen injector. Builder collects an AppModule and an optional
 * HttpModule, then initialize creates the providers in dependency order: two
 * OkHttpClient/Retrofit/API chains feed HttpHelper, which joins the DB and preference helpers in
 * one cached DataManager. Every screen's inner factory/impl pair pulls that shared DataManager to
 * build a presenter. The screen receives that presenter, and activities also receive a dispatcher
 * for their fragments. inject(UidtApp) stores the top-level dispatcher on the application, so it
 * must run before any screen asks to be injected through it.
 */
package com.landetia.home.di.component;

import android.app.Application;

import com.landetia.home.app.UidtApp;
import com.landetia.home.app.UidtApp_MembersInjector;
import com.landetia.home.base.activity.BaseActivity_MembersInjector;
import com.landetia.home.base.fragment.BaseDialogFragment_MembersInjector;
import com.landetia.home.base.fragment.BaseFragment_MembersInjector;
import com.landetia.home.base.mvp_common.CommonPresenter;
import com.landetia.home.base.mvp_common.CommonPresenter_Factory;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.db.DbHelper;
import com.landetia.home.core.db.DbHelperImpl_Factory;
import com.landetia.home.core.http.HttpHelper;
import com.landetia.home.core.http.HttpHelperImpl;
import com.landetia.home.core.http.HttpHelperImpl_Factory;
import com.landetia.home.core.http.api.UidtApis;
import com.landetia.home.core.http.api.UidtCztApis;
import com.landetia.home.core.prefs.PreferenceHelper;
import com.landetia.home.core.prefs.PreferenceHelperImpl_Factory;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesBindBleKeyActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesBindBleKeyAuthActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesBindLockActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesKeyAssistantAddActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesKeyAssistantAddOneActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesKeyAssistantDetailActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesKeyAssistantDetailOneActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesKeyAssistantListActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesKeyAssistantRoomsActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesKeyAssistantRoomsExActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesKeyDetailActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesKeyManagerActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesKeyRecoverActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesKeySendActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesLockInfoActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesLockManagerActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesLockMuteSetActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesLockPwdSetActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesLockPwdSetAddActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesLockRemarksSetActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesLockSettings1ActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesLockSettingsActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesMainActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesSearchActivityInjector;
import com.landetia.home.di.module.AbstractAllActivityModule_ContributesUpdateBleKeyActivityInjector;
import com.landetia.home.di.module.AbstractAllDialogFragmentModule_ContributesLockSetFragmentInject;
import com.landetia.home.di.module.AbstractAllDialogFragmentModule_ContributesUnlockFragmentInject;
import com.landetia.home.di.module.AbstractAllFragmentModule_ContributesHomeFragmentInject;
import com.landetia.home.di.module.AbstractAllFragmentModule_ContributesKeyAssistantRoomsFragmentInject;
import com.landetia.home.di.module.AbstractAllFragmentModule_ContributesKeyListFragmentInject;
import com.landetia.home.di.module.AbstractAllFragmentModule_ContributesMainFragmentInject;
import com.landetia.home.di.module.AbstractAllFragmentModule_ContributesUidtSDKFragmentInject;
import com.landetia.home.di.module.AppModule;
import com.landetia.home.di.module.AppModule_ProvideApplicationContextFactory;
import com.landetia.home.di.module.AppModule_ProvideDBHelperFactory;
import com.landetia.home.di.module.AppModule_ProvideDataManagerFactory;
import com.landetia.home.di.module.AppModule_ProvideHttpHelperFactory;
import com.landetia.home.di.module.AppModule_ProvidePreferencesHelperFactory;
import com.landetia.home.di.module.HttpModule;
import com.landetia.home.di.module.HttpModule_ProvideClientFactory;
import com.landetia.home.di.module.HttpModule_ProvideCztClientFactory;
import com.landetia.home.di.module.HttpModule_ProvideUidtApisFactory;
import com.landetia.home.di.module.HttpModule_ProvideUidtCztApisFactory;
import com.landetia.home.di.module.HttpModule_ProvideUidtCztRetrofitFactory;
import com.landetia.home.di.module.HttpModule_ProvideUidtRetrofitFactory;
import com.landetia.home.ui.bind.BindBleKeyActivity;
import com.landetia.home.ui.bind.BindBleKeyAuthActivity;
import com.landetia.home.ui.bind.BindLockActivity;
import com.landetia.home.ui.bind.UpdateBleKeyActivity;
import com.landetia.home.ui.bind.presenter.AuthenticatePresenter;
import com.landetia.home.ui.bind.presenter.BindBleKeyPresenter;
import com.landetia.home.ui.bind.presenter.BindBleKeyPresenter_Factory;
import com.landetia.home.ui.bind.presenter.BindLockPresenter;
import com.landetia.home.ui.bind.presenter.BindLockPresenter_Factory;
import com.landetia.home.ui.bind.presenter.UpdateBleKeyPresenter;
import com.landetia.home.ui.bind.presenter.UpdateBleKeyPresenter_Factory;
import com.landetia.home.ui.key.KeyAssistantAddActivity;
import com.landetia.home.ui.key.KeyAssistantAddOneActivity;
import com.landetia.home.ui.key.KeyAssistantDetailActivity;
import com.landetia.home.ui.key.KeyAssistantDetailOneActivity;
import com.landetia.home.ui.key.KeyAssistantListActivity;
import com.landetia.home.ui.key.KeyAssistantRoomsActivity;
import com.landetia.home.ui.key.KeyAssistantRoomsExActivity;
import com.landetia.home.ui.key.KeyDetailActivity;
import com.landetia.home.ui.key.KeyManagerActivity;
import com.landetia.home.ui.key.KeyRecoverActivity;
import com.landetia.home.ui.key.KeySendActivity;
import com.landetia.home.ui.key.fragment.KeyAssistantRoomsFragment;
import com.landetia.home.ui.key.presenter.AssistantPresenter;
import com.landetia.home.ui.key.presenter.AssistantPresenter_Factory;
import com.landetia.home.ui.lock.LockInfoActivity;
import com.landetia.home.ui.lock.LockManagerActivity;
import com.landetia.home.ui.lock.LockMuteSetActivity;
import com.landetia.home.ui.lock.LockPwdSetActivity;
import com.landetia.home.ui.lock.LockPwdSetAddActivity;
import com.landetia.home.ui.lock.LockRemarksSetActivity;
import com.landetia.home.ui.lock.LockSettings1Activity;
import com.landetia.home.ui.lock.LockSettingsActivity;
import com.landetia.home.ui.lock.fragment.LockSetFragment;
import com.landetia.home.ui.lock.presenter.LockManagerPresenter;
import com.landetia.home.ui.lock.presenter.LockSetPresenter;
import com.landetia.home.ui.main.SearchActivity;
import com.landetia.home.ui.main.UidtSDKActivity;
import com.landetia.home.ui.main.UidtSDKFragment;
import com.landetia.home.ui.main.fragment.HomeFragment;
import com.landetia.home.ui.main.fragment.KeyListFragment;
import com.landetia.home.ui.main.fragment.MainFragment;
import com.landetia.home.ui.main.fragment.UnlockFragment1;
import com.landetia.home.ui.main.presenter.KeyPresenter;
import com.landetia.home.ui.main.presenter.KeyPresenter_Factory;
import com.landetia.home.ui.main.presenter.MainPresenter;
import com.landetia.home.ui.main.presenter.MainPresenter_Factory;
import com.landetia.home.ui.main.presenter.SearchPresenter;
import com.landetia.home.ui.main.presenter.SearchPresenter_Factory;
import com.landetia.home.ui.main.presenter.UnlockPresenter;
import com.landetia.home.ui.main.presenter.UnlockPresenter_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The raw (Provider) casts in the map builder need both rawtypes and unchecked suppressed, because
 * each typed factory provider is widened to the map's wildcard value type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Wrapped in DoubleCheck in initialize, so the module's Application is fetched once and then
  // returned on every getContext call.
  private Provider<Application> provideApplicationContextProvider;

  // Cached API object built from provideUidtRetrofitProvider; it is one of the two API inputs to
  // HttpHelperImpl.
  private Provider<UidtApis> provideUidtApisProvider;

  // Cached client for the first Retrofit chain. It is a separate instance from
  // provideCztClientProvider, so configuration on one client does not reach the other.
  private Provider<OkHttpClient> provideClientProvider;

  // Cached Retrofit built on provideClientProvider; it must be assigned before
  // provideUidtApisProvider, which reads it.
  private Provider<Retrofit> provideUidtRetrofitProvider;

  // Cached API object from the second chain, built on provideUidtCztRetrofitProvider and passed to
  // HttpHelperImpl next to provideUidtApisProvider.
  private Provider<UidtCztApis> provideUidtCztApisProvider;

  // Client for the second chain, built by the HttpModule alone with no other provider as input.
  private Provider<OkHttpClient> provideCztClientProvider;

  // Cached Retrofit built on provideCztClientProvider, feeding provideUidtCztApisProvider.
  private Provider<Retrofit> provideUidtCztRetrofitProvider;

  // Left without DoubleCheck, so each get asks the factory again; caching of the helper happens
  // one level up, in provideHttpHelperProvider.
  private Provider<HttpHelperImpl> httpHelperImplProvider;

  // Cached HttpHelper that the AppModule derives from httpHelperImplProvider; one of three inputs
  // to the DataManager.
  private Provider<HttpHelper> provideHttpHelperProvider;

  // Cached DbHelper, built from a DbHelperImpl factory that takes no provider inputs.
  private Provider<DbHelper> provideDBHelperProvider;

  // Cached PreferenceHelper, built like the DB helper from a factory with no provider inputs.
  private Provider<PreferenceHelper> providePreferencesHelperProvider;

  // Cached DataManager shared by every presenter built below, so all screens of one component see
  // the same instance.
  private Provider<DataManager> provideDataManagerProvider;

  // First of 32 providers, one per screen class, each returning a factory that creates that
  // screen's injector; all are keys in the map built by
  // mapOfClassOfAndProviderOfAndroidInjectorFactoryOf.
  private Provider<AbstractAllActivityModule_ContributesMainActivityInjector.UidtSDKActivitySubcomponent.Factory> uidtSDKActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesBindLockActivityInjector.BindLockActivitySubcomponent.Factory> bindLockActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesSearchActivityInjector.SearchActivitySubcomponent.Factory> searchActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesLockSettingsActivityInjector.LockSettingsActivitySubcomponent.Factory> lockSettingsActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesLockSettings1ActivityInjector.LockSettings1ActivitySubcomponent.Factory> lockSettings1ActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesLockRemarksSetActivityInjector.LockRemarksSetActivitySubcomponent.Factory> lockRemarksSetActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesLockInfoActivityInjector.LockInfoActivitySubcomponent.Factory> lockInfoActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesLockMuteSetActivityInjector.LockMuteSetActivitySubcomponent.Factory> lockMuteSetActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesLockPwdSetActivityInjector.LockPwdSetActivitySubcomponent.Factory> lockPwdSetActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesLockPwdSetAddActivityInjector.LockPwdSetAddActivitySubcomponent.Factory> lockPwdSetAddActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesLockManagerActivityInjector.LockManagerActivitySubcomponent.Factory> lockManagerActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesBindBleKeyActivityInjector.BindBleKeyActivitySubcomponent.Factory> bindBleKeyActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesUpdateBleKeyActivityInjector.UpdateBleKeyActivitySubcomponent.Factory> updateBleKeyActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesBindBleKeyAuthActivityInjector.BindBleKeyAuthActivitySubcomponent.Factory> bindBleKeyAuthActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesKeyManagerActivityInjector.KeyManagerActivitySubcomponent.Factory> keyManagerActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesKeySendActivityInjector.KeySendActivitySubcomponent.Factory> keySendActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesKeyDetailActivityInjector.KeyDetailActivitySubcomponent.Factory> keyDetailActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesKeyRecoverActivityInjector.KeyRecoverActivitySubcomponent.Factory> keyRecoverActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesKeyAssistantListActivityInjector.KeyAssistantListActivitySubcomponent.Factory> keyAssistantListActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesKeyAssistantAddOneActivityInjector.KeyAssistantAddOneActivitySubcomponent.Factory> keyAssistantAddOneActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesKeyAssistantAddActivityInjector.KeyAssistantAddActivitySubcomponent.Factory> keyAssistantAddActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesKeyAssistantRoomsActivityInjector.KeyAssistantRoomsActivitySubcomponent.Factory> keyAssistantRoomsActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesKeyAssistantRoomsExActivityInjector.KeyAssistantRoomsExActivitySubcomponent.Factory> keyAssistantRoomsExActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesKeyAssistantDetailActivityInjector.KeyAssistantDetailActivitySubcomponent.Factory> keyAssistantDetailActivitySubcomponentFactoryProvider;

  private Provider<AbstractAllActivityModule_ContributesKeyAssistantDetailOneActivityInjector.KeyAssistantDetailOneActivitySubcomponent.Factory> keyAssistantDetailOneActivitySubcomponentFactoryProvider;

  // Fragment entries start here; their injectors set only a presenter and no fragment dispatcher.
  private Provider<AbstractAllFragmentModule_ContributesMainFragmentInject.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;

  private Provider<AbstractAllFragmentModule_ContributesHomeFragmentInject.HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;

  private Provider<AbstractAllFragmentModule_ContributesKeyListFragmentInject.KeyListFragmentSubcomponent.Factory> keyListFragmentSubcomponentFactoryProvider;

  private Provider<AbstractAllFragmentModule_ContributesUidtSDKFragmentInject.UidtSDKFragmentSubcomponent.Factory> uidtSDKFragmentSubcomponentFactoryProvider;

  private Provider<AbstractAllFragmentModule_ContributesKeyAssistantRoomsFragmentInject.KeyAssistantRoomsFragmentSubcomponent.Factory> keyAssistantRoomsFragmentSubcomponentFactoryProvider;

  // Dialog fragment entries; their injectors go through BaseDialogFragment_MembersInjector rather
  // than the fragment or activity injector.
  private Provider<AbstractAllDialogFragmentModule_ContributesUnlockFragmentInject.UnlockFragment1Subcomponent.Factory> unlockFragment1SubcomponentFactoryProvider;

  private Provider<AbstractAllDialogFragmentModule_ContributesLockSetFragmentInject.LockSetFragmentSubcomponent.Factory> lockSetFragmentSubcomponentFactoryProvider;

  // Private, so Builder.build is the only way in; every provider field is assigned inside
  // initialize before the component is returned, and the getters rely on that.
  private DaggerAppComponent(AppModule appModuleParam, HttpModule httpModuleParam) {

    initialize(appModuleParam, httpModuleParam);

  }

  // Entry point for assembly: set an AppModule, optionally an HttpModule, then call build.
  public static Builder builder() {
    return new Builder();
  }

  // Builds a fresh map on every call, with 25 activity, 5 fragment and 2 dialog fragment keys. The
  // dispatcher looks up the screen's class here, so a screen class without a put cannot be
  // injected through it.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // The capacity 32 equals the number of put calls; adding a screen means a new field, a
    // provider in initialize, a factory and impl class, and a put here.
    return MapBuilder
        .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(32)
        .put(UidtSDKActivity.class, (Provider) uidtSDKActivitySubcomponentFactoryProvider)
        .put(BindLockActivity.class, (Provider) bindLockActivitySubcomponentFactoryProvider)
        .put(SearchActivity.class, (Provider) searchActivitySubcomponentFactoryProvider)
        .put(LockSettingsActivity.class, (Provider) lockSettingsActivitySubcomponentFactoryProvider)
        .put(LockSettings1Activity.class, (Provider) lockSettings1ActivitySubcomponentFactoryProvider)
        .put(LockRemarksSetActivity.class, (Provider) lockRemarksSetActivitySubcomponentFactoryProvider)
        .put(LockInfoActivity.class, (Provider) lockInfoActivitySubcomponentFactoryProvider)
        .put(LockMuteSetActivity.class, (Provider) lockMuteSetActivitySubcomponentFactoryProvider)
        .put(LockPwdSetActivity.class, (Provider) lockPwdSetActivitySubcomponentFactoryProvider)
        .put(LockPwdSetAddActivity.class, (Provider) lockPwdSetAddActivitySubcomponentFactoryProvider)
        .put(LockManagerActivity.class, (Provider) lockManagerActivitySubcomponentFactoryProvider)
        .put(BindBleKeyActivity.class, (Provider) bindBleKeyActivitySubcomponentFactoryProvider)
        .put(UpdateBleKeyActivity.class, (Provider) updateBleKeyActivitySubcomponentFactoryProvider)
        .put(BindBleKeyAuthActivity.class, (Provider) bindBleKeyAuthActivitySubcomponentFactoryProvider)
        .put(KeyManagerActivity.class, (Provider) keyManagerActivitySubcomponentFactoryProvider)
        .put(KeySendActivity.class, (Provider) keySendActivitySubcomponentFactoryProvider)
        .put(KeyDetailActivity.class, (Provider) keyDetailActivitySubcomponentFactoryProvider)
        .put(KeyRecoverActivity.class, (Provider) keyRecoverActivitySubcomponentFactoryProvider)
        .put(KeyAssistantListActivity.class, (Provider) keyAssistantListActivitySubcomponentFactoryProvider)
        .put(KeyAssistantAddOneActivity.class, (Provider) keyAssistantAddOneActivitySubcomponentFactoryProvider)
        .put(KeyAssistantAddActivity.class, (Provider) keyAssistantAddActivitySubcomponentFactoryProvider)
        .put(KeyAssistantRoomsActivity.class, (Provider) keyAssistantRoomsActivitySubcomponentFactoryProvider)
        .put(KeyAssistantRoomsExActivity.class, (Provider) keyAssistantRoomsExActivitySubcomponentFactoryProvider)
        .put(KeyAssistantDetailActivity.class, (Provider) keyAssistantDetailActivitySubcomponentFactoryProvider)
        .put(KeyAssistantDetailOneActivity.class, (Provider) keyAssistantDetailOneActivitySubcomponentFactoryProvider)
        .put(MainFragment.class, (Provider) mainFragmentSubcomponentFactoryProvider)
        .put(HomeFragment.class, (Provider) homeFragmentSubcomponentFactoryProvider)
        .put(KeyListFragment.class, (Provider) keyListFragmentSubcomponentFactoryProvider)
        .put(UidtSDKFragment.class, (Provider) uidtSDKFragmentSubcomponentFactoryProvider)
        .put(KeyAssistantRoomsFragment.class, (Provider) keyAssistantRoomsFragmentSubcomponentFactoryProvider)
        .put(UnlockFragment1.class, (Provider) unlockFragment1SubcomponentFactoryProvider)
        .put(LockSetFragment.class, (Provider) lockSetFragmentSubcomponentFactoryProvider)
        .build();
  }

  // Combines the class-keyed map with an empty string-keyed map, so only the class keys count. A
  // new dispatcher and map are created each time this runs, which is once per app injection and
  // once per activity injection.
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Must run once from the constructor; later steps pass earlier fields into factories, so
  // assigning a consumer before its input would hand it a null provider.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final HttpModule httpModuleParam) {
    // Each get returns a new factory object. The factory is an inner class, so it reaches
    // provideDataManagerProvider through this component when it later builds a presenter.
    this.uidtSDKActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesMainActivityInjector.UidtSDKActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesMainActivityInjector.UidtSDKActivitySubcomponent.Factory get(
          ) {
        return new UidtSDKActivitySubcomponentFactory();
      }
    };
    // Same pattern as the entry above, for BindLockActivity.
    this.bindLockActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesBindLockActivityInjector.BindLockActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesBindLockActivityInjector.BindLockActivitySubcomponent.Factory get(
          ) {
        return new BindLockActivitySubcomponentFactory();
      }
    };
    // Same pattern, for SearchActivity.
    this.searchActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesSearchActivityInjector.SearchActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesSearchActivityInjector.SearchActivitySubcomponent.Factory get(
          ) {
        return new SearchActivitySubcomponentFactory();
      }
    };
    // Providers for the lock settings, remarks, info, mute and password screens follow; only the
    // factory class returned differs.
    this.lockSettingsActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesLockSettingsActivityInjector.LockSettingsActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesLockSettingsActivityInjector.LockSettingsActivitySubcomponent.Factory get(
          ) {
        return new LockSettingsActivitySubcomponentFactory();
      }
    };
    this.lockSettings1ActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesLockSettings1ActivityInjector.LockSettings1ActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesLockSettings1ActivityInjector.LockSettings1ActivitySubcomponent.Factory get(
          ) {
        return new LockSettings1ActivitySubcomponentFactory();
      }
    };
    this.lockRemarksSetActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesLockRemarksSetActivityInjector.LockRemarksSetActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesLockRemarksSetActivityInjector.LockRemarksSetActivitySubcomponent.Factory get(
          ) {
        return new LockRemarksSetActivitySubcomponentFactory();
      }
    };
    this.lockInfoActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesLockInfoActivityInjector.LockInfoActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesLockInfoActivityInjector.LockInfoActivitySubcomponent.Factory get(
          ) {
        return new LockInfoActivitySubcomponentFactory();
      }
    };
    this.lockMuteSetActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesLockMuteSetActivityInjector.LockMuteSetActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesLockMuteSetActivityInjector.LockMuteSetActivitySubcomponent.Factory get(
          ) {
        return new LockMuteSetActivitySubcomponentFactory();
      }
    };
    this.lockPwdSetActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesLockPwdSetActivityInjector.LockPwdSetActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesLockPwdSetActivityInjector.LockPwdSetActivitySubcomponent.Factory get(
          ) {
        return new LockPwdSetActivitySubcomponentFactory();
      }
    };
    this.lockPwdSetAddActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesLockPwdSetAddActivityInjector.LockPwdSetAddActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesLockPwdSetAddActivityInjector.LockPwdSetAddActivitySubcomponent.Factory get(
          ) {
        return new LockPwdSetAddActivitySubcomponentFactory();
      }
    };
    // Provider for LockManagerActivity, whose injector hands it the main-package KeyPresenter
    // rather than a lock presenter.
    this.lockManagerActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesLockManagerActivityInjector.LockManagerActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesLockManagerActivityInjector.LockManagerActivitySubcomponent.Factory get(
          ) {
        return new LockManagerActivitySubcomponentFactory();
      }
    };
    // Providers for the BLE key bind, update and auth screens follow.
    this.bindBleKeyActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesBindBleKeyActivityInjector.BindBleKeyActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesBindBleKeyActivityInjector.BindBleKeyActivitySubcomponent.Factory get(
          ) {
        return new BindBleKeyActivitySubcomponentFactory();
      }
    };
    this.updateBleKeyActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesUpdateBleKeyActivityInjector.UpdateBleKeyActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesUpdateBleKeyActivityInjector.UpdateBleKeyActivitySubcomponent.Factory get(
          ) {
        return new UpdateBleKeyActivitySubcomponentFactory();
      }
    };
    this.bindBleKeyAuthActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesBindBleKeyAuthActivityInjector.BindBleKeyAuthActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesBindBleKeyAuthActivityInjector.BindBleKeyAuthActivitySubcomponent.Factory get(
          ) {
        return new BindBleKeyAuthActivitySubcomponentFactory();
      }
    };
    // Providers for the key manager, send, detail and recover screens, all of which end up with
    // the key-package KeyPresenter.
    this.keyManagerActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesKeyManagerActivityInjector.KeyManagerActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesKeyManagerActivityInjector.KeyManagerActivitySubcomponent.Factory get(
          ) {
        return new KeyManagerActivitySubcomponentFactory();
      }
    };
    this.keySendActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesKeySendActivityInjector.KeySendActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesKeySendActivityInjector.KeySendActivitySubcomponent.Factory get(
          ) {
        return new KeySendActivitySubcomponentFactory();
      }
    };
    this.keyDetailActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesKeyDetailActivityInjector.KeyDetailActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesKeyDetailActivityInjector.KeyDetailActivitySubcomponent.Factory get(
          ) {
        return new KeyDetailActivitySubcomponentFactory();
      }
    };
    this.keyRecoverActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesKeyRecoverActivityInjector.KeyRecoverActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesKeyRecoverActivityInjector.KeyRecoverActivitySubcomponent.Factory get(
          ) {
        return new KeyRecoverActivitySubcomponentFactory();
      }
    };
    // Seven providers for the key assistant activities follow; every one of their injectors
    // supplies an AssistantPresenter.
    this.keyAssistantListActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesKeyAssistantListActivityInjector.KeyAssistantListActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesKeyAssistantListActivityInjector.KeyAssistantListActivitySubcomponent.Factory get(
          ) {
        return new KeyAssistantListActivitySubcomponentFactory();
      }
    };
    this.keyAssistantAddOneActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesKeyAssistantAddOneActivityInjector.KeyAssistantAddOneActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesKeyAssistantAddOneActivityInjector.KeyAssistantAddOneActivitySubcomponent.Factory get(
          ) {
        return new KeyAssistantAddOneActivitySubcomponentFactory();
      }
    };
    this.keyAssistantAddActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesKeyAssistantAddActivityInjector.KeyAssistantAddActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesKeyAssistantAddActivityInjector.KeyAssistantAddActivitySubcomponent.Factory get(
          ) {
        return new KeyAssistantAddActivitySubcomponentFactory();
      }
    };
    this.keyAssistantRoomsActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesKeyAssistantRoomsActivityInjector.KeyAssistantRoomsActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesKeyAssistantRoomsActivityInjector.KeyAssistantRoomsActivitySubcomponent.Factory get(
          ) {
        return new KeyAssistantRoomsActivitySubcomponentFactory();
      }
    };
    this.keyAssistantRoomsExActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesKeyAssistantRoomsExActivityInjector.KeyAssistantRoomsExActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesKeyAssistantRoomsExActivityInjector.KeyAssistantRoomsExActivitySubcomponent.Factory get(
          ) {
        return new KeyAssistantRoomsExActivitySubcomponentFactory();
      }
    };
    this.keyAssistantDetailActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesKeyAssistantDetailActivityInjector.KeyAssistantDetailActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesKeyAssistantDetailActivityInjector.KeyAssistantDetailActivitySubcomponent.Factory get(
          ) {
        return new KeyAssistantDetailActivitySubcomponentFactory();
      }
    };
    this.keyAssistantDetailOneActivitySubcomponentFactoryProvider = new Provider<AbstractAllActivityModule_ContributesKeyAssistantDetailOneActivityInjector.KeyAssistantDetailOneActivitySubcomponent.Factory>() {
      @Override
      public AbstractAllActivityModule_ContributesKeyAssistantDetailOneActivityInjector.KeyAssistantDetailOneActivitySubcomponent.Factory get(
          ) {
        return new KeyAssistantDetailOneActivitySubcomponentFactory();
      }
    };
    // Fragment factory providers follow the same shape as the activity ones; only the returned
    // factory type differs.
    this.mainFragmentSubcomponentFactoryProvider = new Provider<AbstractAllFragmentModule_ContributesMainFragmentInject.MainFragmentSubcomponent.Factory>() {
      @Override
      public AbstractAllFragmentModule_ContributesMainFragmentInject.MainFragmentSubcomponent.Factory get(
          ) {
        return new MainFragmentSubcomponentFactory();
      }
    };
    this.homeFragmentSubcomponentFactoryProvider = new Provider<AbstractAllFragmentModule_ContributesHomeFragmentInject.HomeFragmentSubcomponent.Factory>() {
      @Override
      public AbstractAllFragmentModule_ContributesHomeFragmentInject.HomeFragmentSubcomponent.Factory get(
          ) {
        return new HomeFragmentSubcomponentFactory();
      }
    };
    this.keyListFragmentSubcomponentFactoryProvider = new Provider<AbstractAllFragmentModule_ContributesKeyListFragmentInject.KeyListFragmentSubcomponent.Factory>() {
      @Override
      public AbstractAllFragmentModule_ContributesKeyListFragmentInject.KeyListFragmentSubcomponent.Factory get(
          ) {
        return new KeyListFragmentSubcomponentFactory();
      }
    };
    this.uidtSDKFragmentSubcomponentFactoryProvider = new Provider<AbstractAllFragmentModule_ContributesUidtSDKFragmentInject.UidtSDKFragmentSubcomponent.Factory>() {
      @Override
      public AbstractAllFragmentModule_ContributesUidtSDKFragmentInject.UidtSDKFragmentSubcomponent.Factory get(
          ) {
        return new UidtSDKFragmentSubcomponentFactory();
      }
    };
    this.keyAssistantRoomsFragmentSubcomponentFactoryProvider = new Provider<AbstractAllFragmentModule_ContributesKeyAssistantRoomsFragmentInject.KeyAssistantRoomsFragmentSubcomponent.Factory>() {
      @Override
      public AbstractAllFragmentModule_ContributesKeyAssistantRoomsFragmentInject.KeyAssistantRoomsFragmentSubcomponent.Factory get(
          ) {
        return new KeyAssistantRoomsFragmentSubcomponentFactory();
      }
    };
    // Dialog fragment factory providers; the key class UnlockFragment1 is paired with the
    // ContributesUnlockFragmentInject module type as written.
    this.unlockFragment1SubcomponentFactoryProvider = new Provider<AbstractAllDialogFragmentModule_ContributesUnlockFragmentInject.UnlockFragment1Subcomponent.Factory>() {
      @Override
      public AbstractAllDialogFragmentModule_ContributesUnlockFragmentInject.UnlockFragment1Subcomponent.Factory get(
          ) {
        return new UnlockFragment1SubcomponentFactory();
      }
    };
    this.lockSetFragmentSubcomponentFactoryProvider = new Provider<AbstractAllDialogFragmentModule_ContributesLockSetFragmentInject.LockSetFragmentSubcomponent.Factory>() {
      @Override
      public AbstractAllDialogFragmentModule_ContributesLockSetFragmentInject.LockSetFragmentSubcomponent.Factory get(
          ) {
        return new LockSetFragmentSubcomponentFactory();
      }
    };
    // The Application comes from the AppModule passed to the builder; DoubleCheck keeps the first
    // result for later gets.
    this.provideApplicationContextProvider = DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(appModuleParam));
    // Dependencies are created before the providers that consume them.
    this.provideClientProvider = DoubleCheck.provider(HttpModule_ProvideClientFactory.create(httpModuleParam));
    // Reads provideClientProvider, so that line has to stay above this one.
    this.provideUidtRetrofitProvider = DoubleCheck.provider(HttpModule_ProvideUidtRetrofitFactory.create(httpModuleParam, provideClientProvider));
    // Reads provideUidtRetrofitProvider from the line above; the API object is then cached for the
    // component's lifetime.
    this.provideUidtApisProvider = DoubleCheck.provider(HttpModule_ProvideUidtApisFactory.create(httpModuleParam, provideUidtRetrofitProvider));
    // The second chain starts from its own client, independent of provideClientProvider.
    this.provideCztClientProvider = DoubleCheck.provider(HttpModule_ProvideCztClientFactory.create(httpModuleParam));
    // Reads provideCztClientProvider, which must already be set.
    this.provideUidtCztRetrofitProvider = DoubleCheck.provider(HttpModule_ProvideUidtCztRetrofitFactory.create(httpModuleParam, provideCztClientProvider));
    // Reads provideUidtCztRetrofitProvider from the line above.
    this.provideUidtCztApisProvider = DoubleCheck.provider(HttpModule_ProvideUidtCztApisFactory.create(httpModuleParam, provideUidtCztRetrofitProvider));
    // Takes both API providers, which must already be set, and so must follow both chains. It is
    // not wrapped, so its result is not cached at this level.
    this.httpHelperImplProvider = HttpHelperImpl_Factory.create(provideUidtApisProvider, provideUidtCztApisProvider);
    // Wrapping here gives the single cached HttpHelper; the AppModule decides how the impl becomes
    // the helper interface.
    this.provideHttpHelperProvider = DoubleCheck.provider(AppModule_ProvideHttpHelperFactory.create(appModuleParam, httpHelperImplProvider));
    // DbHelperImpl_Factory.create() takes no inputs, so this line could sit anywhere before the
    // DataManager line.
    this.provideDBHelperProvider = DoubleCheck.provider(AppModule_ProvideDBHelperFactory.create(appModuleParam, DbHelperImpl_Factory.create()));
    // Same shape as the DB line, for preferences.
    this.providePreferencesHelperProvider = DoubleCheck.provider(AppModule_ProvidePreferencesHelperFactory.create(appModuleParam, PreferenceHelperImpl_Factory.create()));
    // Last, because it reads the HTTP, DB and preference providers. DoubleCheck makes every
    // getDataManager call and every presenter share one DataManager.
    this.provideDataManagerProvider = DoubleCheck.provider(AppModule_ProvideDataManagerFactory.create(appModuleParam, provideHttpHelperProvider, provideDBHelperProvider, providePreferencesHelperProvider));
  }

  // Until this runs, the application's android injector field is unset, and screens that inject
  // through the application have no dispatcher to reach.
  @Override
  public void inject(UidtApp uidtApp) {
    injectUidtApp(uidtApp);
  }

  // Returns the cached Application from the first get of provideApplicationContextProvider.
  @Override
  public Application getContext() {
    return provideApplicationContextProvider.get();
  }

  // Triggers the whole HTTP, DB and preference chain on first call; later calls return the same
  // cached instance.
  @Override
  public DataManager getDataManager() {
    return provideDataManagerProvider.get();
  }

  // Gives the application a dispatcher over all 32 screen classes; activities and fragments are
  // then routed by their class to the matching subcomponent factory.
  private UidtApp injectUidtApp(UidtApp instance) {
    UidtApp_MembersInjector.injectMAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Holds the two modules until build; AppModule is required, while HttpModule falls back to a
  // default instance.
  public static final class Builder {
    private AppModule appModule;

    private HttpModule httpModule;

    private Builder() {
    }

    /**
     * Passing null fails at once with a NullPointerException instead of at build time.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Also rejects null at once; skipping the call entirely is allowed, and build then supplies a
     * default module.
     */
    public Builder httpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }

    /**
     * Can be called more than once; each call makes an independent component with its own cached
     * singletons built from the same module objects.
     */
    public AppComponent build() {
      // Throws if appModule was never set, naming AppModule in the failure, since the application
      // context and helpers all come from it.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Only the HTTP module has a no-argument fallback; the AppModule cannot be created here.
      if (httpModule == null) {
        this.httpModule = new HttpModule();
      }
      return new DaggerAppComponent(appModule, httpModule);
    }
  }

  // Creates the injector for UidtSDKActivity; it is reached through the map key
  // UidtSDKActivity.class.
  private final class UidtSDKActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesMainActivityInjector.UidtSDKActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesMainActivityInjector.UidtSDKActivitySubcomponent create(
        UidtSDKActivity activity) {
      // A null activity fails here with a NullPointerException before any injector is built.
      Preconditions.checkNotNull(activity);
      return new UidtSDKActivitySubcomponentImpl(activity);
    }
  }

  // Injector for UidtSDKActivity; the activity passed to the constructor is not stored, and all
  // work happens in inject.
  private final class UidtSDKActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesMainActivityInjector.UidtSDKActivitySubcomponent {
    private UidtSDKActivitySubcomponentImpl(UidtSDKActivity activity) {


    }

    /**
     * Builds a MainPresenter over the shared DataManager; nothing caches the result, so each
     * injection asks the factory again.
     */
    private MainPresenter mainPresenter() {
      return MainPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(UidtSDKActivity activity) {
      injectUidtSDKActivity(activity);
    }

    /**
     * Sets the activity's fragment dispatcher and its presenter, through the BaseActivity
     * injectors, then returns the same instance.
     */
    private UidtSDKActivity injectUidtSDKActivity(UidtSDKActivity instance) {
      // The dispatcher built here covers all 32 mapped classes, so fragments hosted by this
      // activity can be injected through it.
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // The presenter lands in the BaseActivity field, so the activity reads it as its base
      // presenter type.
      BaseActivity_MembersInjector.injectMPresenter(instance, mainPresenter());
      return instance;
    }
  }

  // Creates the BindLockActivity injector after rejecting a null activity.
  private final class BindLockActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesBindLockActivityInjector.BindLockActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesBindLockActivityInjector.BindLockActivitySubcomponent create(
        BindLockActivity activity) {
      Preconditions.checkNotNull(activity);
      return new BindLockActivitySubcomponentImpl(activity);
    }
  }

  private final class BindLockActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesBindLockActivityInjector.BindLockActivitySubcomponent {
    private BindLockActivitySubcomponentImpl(BindLockActivity activity) {


    }

    /**
     * BindLockPresenter over the shared DataManager; this screen is its only user here.
     */
    private BindLockPresenter bindLockPresenter() {
      return BindLockPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(BindLockActivity activity) {
      injectBindLockActivity(activity);
    }

    /**
     * Same two-step activity injection: fragment dispatcher first, then the BindLockPresenter.
     */
    private BindLockActivity injectBindLockActivity(BindLockActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, bindLockPresenter());
      return instance;
    }
  }

  // Creates the SearchActivity injector after rejecting a null activity.
  private final class SearchActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesSearchActivityInjector.SearchActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesSearchActivityInjector.SearchActivitySubcomponent create(
        SearchActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SearchActivitySubcomponentImpl(activity);
    }
  }

  private final class SearchActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesSearchActivityInjector.SearchActivitySubcomponent {
    private SearchActivitySubcomponentImpl(SearchActivity activity) {


    }

    /**
     * SearchPresenter over the shared DataManager, asked for again on each injection.
     */
    private SearchPresenter searchPresenter() {
      return SearchPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(SearchActivity activity) {
      injectSearchActivity(activity);
    }

    /**
     * Gives SearchActivity a fresh fragment dispatcher and the SearchPresenter.
     */
    private SearchActivity injectSearchActivity(SearchActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, searchPresenter());
      return instance;
    }
  }

  // Creates the LockSettingsActivity injector after rejecting a null activity.
  private final class LockSettingsActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesLockSettingsActivityInjector.LockSettingsActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesLockSettingsActivityInjector.LockSettingsActivitySubcomponent create(
        LockSettingsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LockSettingsActivitySubcomponentImpl(activity);
    }
  }

  private final class LockSettingsActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesLockSettingsActivityInjector.LockSettingsActivitySubcomponent {
    private LockSettingsActivitySubcomponentImpl(LockSettingsActivity activity) {


    }

    /**
     * Calls the LockManagerPresenter constructor directly instead of a factory; each call makes a
     * new presenter around the shared DataManager.
     */
    private LockManagerPresenter lockManagerPresenter() {
      return new LockManagerPresenter(provideDataManagerProvider.get());
    }

    @Override
    public void inject(LockSettingsActivity activity) {
      injectLockSettingsActivity(activity);
    }

    /**
     * LockSettingsActivity gets a LockManagerPresenter, as do LockSettings1Activity and
     * LockPwdSetActivity.
     */
    private LockSettingsActivity injectLockSettingsActivity(LockSettingsActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, lockManagerPresenter());
      return instance;
    }
  }

  // Creates the LockSettings1Activity injector after rejecting a null activity.
  private final class LockSettings1ActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesLockSettings1ActivityInjector.LockSettings1ActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesLockSettings1ActivityInjector.LockSettings1ActivitySubcomponent create(
        LockSettings1Activity activity) {
      Preconditions.checkNotNull(activity);
      return new LockSettings1ActivitySubcomponentImpl(activity);
    }
  }

  private final class LockSettings1ActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesLockSettings1ActivityInjector.LockSettings1ActivitySubcomponent {
    private LockSettings1ActivitySubcomponentImpl(LockSettings1Activity activity) {


    }

    /**
     * Separate LockManagerPresenter method; it has the same body as the LockSettingsActivity one,
     * but each impl class needs its own copy.
     */
    private LockManagerPresenter lockManagerPresenter() {
      return new LockManagerPresenter(provideDataManagerProvider.get());
    }

    @Override
    public void inject(LockSettings1Activity activity) {
      injectLockSettings1Activity(activity);
    }

    /**
     * Injects the dispatcher and a new LockManagerPresenter into LockSettings1Activity.
     */
    private LockSettings1Activity injectLockSettings1Activity(LockSettings1Activity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, lockManagerPresenter());
      return instance;
    }
  }

  // Creates the LockRemarksSetActivity injector after rejecting a null activity.
  private final class LockRemarksSetActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesLockRemarksSetActivityInjector.LockRemarksSetActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesLockRemarksSetActivityInjector.LockRemarksSetActivitySubcomponent create(
        LockRemarksSetActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LockRemarksSetActivitySubcomponentImpl(activity);
    }
  }

  private final class LockRemarksSetActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesLockRemarksSetActivityInjector.LockRemarksSetActivitySubcomponent {
    private LockRemarksSetActivitySubcomponentImpl(LockRemarksSetActivity activity) {


    }

    /**
     * CommonPresenter over the shared DataManager; the same type serves the lock info, mute and
     * password-add screens and MainFragment.
     */
    private CommonPresenter commonPresenter() {
      return CommonPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(LockRemarksSetActivity activity) {
      injectLockRemarksSetActivity(activity);
    }

    /**
     * Injects the dispatcher and a CommonPresenter into LockRemarksSetActivity.
     */
    private LockRemarksSetActivity injectLockRemarksSetActivity(LockRemarksSetActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, commonPresenter());
      return instance;
    }
  }

  // Creates the LockInfoActivity injector after rejecting a null activity.
  private final class LockInfoActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesLockInfoActivityInjector.LockInfoActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesLockInfoActivityInjector.LockInfoActivitySubcomponent create(
        LockInfoActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LockInfoActivitySubcomponentImpl(activity);
    }
  }

  private final class LockInfoActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesLockInfoActivityInjector.LockInfoActivitySubcomponent {
    private LockInfoActivitySubcomponentImpl(LockInfoActivity activity) {


    }

    /**
     * Another CommonPresenter, built independently of the one for the remarks screen; the two
     * screens share only the DataManager beneath them.
     */
    private CommonPresenter commonPresenter() {
      return CommonPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(LockInfoActivity activity) {
      injectLockInfoActivity(activity);
    }

    /**
     * Injects the dispatcher and a CommonPresenter into LockInfoActivity.
     */
    private LockInfoActivity injectLockInfoActivity(LockInfoActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, commonPresenter());
      return instance;
    }
  }

  // Creates the LockMuteSetActivity injector after rejecting a null activity.
  private final class LockMuteSetActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesLockMuteSetActivityInjector.LockMuteSetActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesLockMuteSetActivityInjector.LockMuteSetActivitySubcomponent create(
        LockMuteSetActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LockMuteSetActivitySubcomponentImpl(activity);
    }
  }

  private final class LockMuteSetActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesLockMuteSetActivityInjector.LockMuteSetActivitySubcomponent {
    private LockMuteSetActivitySubcomponentImpl(LockMuteSetActivity activity) {


    }

    /**
     * CommonPresenter for the mute setting screen, over the same cached DataManager.
     */
    private CommonPresenter commonPresenter() {
      return CommonPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(LockMuteSetActivity activity) {
      injectLockMuteSetActivity(activity);
    }

    /**
     * Injects the dispatcher and a CommonPresenter into LockMuteSetActivity.
     */
    private LockMuteSetActivity injectLockMuteSetActivity(LockMuteSetActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, commonPresenter());
      return instance;
    }
  }

  // Creates the LockPwdSetActivity injector after rejecting a null activity.
  private final class LockPwdSetActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesLockPwdSetActivityInjector.LockPwdSetActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesLockPwdSetActivityInjector.LockPwdSetActivitySubcomponent create(
        LockPwdSetActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LockPwdSetActivitySubcomponentImpl(activity);
    }
  }

  private final class LockPwdSetActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesLockPwdSetActivityInjector.LockPwdSetActivitySubcomponent {
    private LockPwdSetActivitySubcomponentImpl(LockPwdSetActivity activity) {


    }

    /**
     * Unlike LockPwdSetAddActivity, which gets a CommonPresenter, this screen gets a new
     * LockManagerPresenter built by direct construction.
     */
    private LockManagerPresenter lockManagerPresenter() {
      return new LockManagerPresenter(provideDataManagerProvider.get());
    }

    @Override
    public void inject(LockPwdSetActivity activity) {
      injectLockPwdSetActivity(activity);
    }

    /**
     * Injects the dispatcher and a LockManagerPresenter into LockPwdSetActivity.
     */
    private LockPwdSetActivity injectLockPwdSetActivity(LockPwdSetActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, lockManagerPresenter());
      return instance;
    }
  }

  // Creates the LockPwdSetAddActivity injector after rejecting a null activity.
  private final class LockPwdSetAddActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesLockPwdSetAddActivityInjector.LockPwdSetAddActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesLockPwdSetAddActivityInjector.LockPwdSetAddActivitySubcomponent create(
        LockPwdSetAddActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LockPwdSetAddActivitySubcomponentImpl(activity);
    }
  }

  private final class LockPwdSetAddActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesLockPwdSetAddActivityInjector.LockPwdSetAddActivitySubcomponent {
    private LockPwdSetAddActivitySubcomponentImpl(LockPwdSetAddActivity activity) {


    }

    /**
     * CommonPresenter for the password-add screen; changing its presenter type means changing this
     * method and the inject call below together.
     */
    private CommonPresenter commonPresenter() {
      return CommonPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(LockPwdSetAddActivity activity) {
      injectLockPwdSetAddActivity(activity);
    }

    /**
     * Injects the dispatcher and a CommonPresenter into LockPwdSetAddActivity.
     */
    private LockPwdSetAddActivity injectLockPwdSetAddActivity(LockPwdSetAddActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, commonPresenter());
      return instance;
    }
  }

  // Creates the LockManagerActivity injector after rejecting a null activity.
  private final class LockManagerActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesLockManagerActivityInjector.LockManagerActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesLockManagerActivityInjector.LockManagerActivitySubcomponent create(
        LockManagerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LockManagerActivitySubcomponentImpl(activity);
    }
  }

  private final class LockManagerActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesLockManagerActivityInjector.LockManagerActivitySubcomponent {
    private LockManagerActivitySubcomponentImpl(LockManagerActivity activity) {


    }

    /**
     * Uses the KeyPresenter imported from the main presenter package, not the key-package class of
     * the same simple name used by the key screens below.
     */
    private KeyPresenter keyPresenter() {
      return KeyPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(LockManagerActivity activity) {
      injectLockManagerActivity(activity);
    }

    /**
     * Injects the dispatcher and the main-package KeyPresenter into LockManagerActivity.
     */
    private LockManagerActivity injectLockManagerActivity(LockManagerActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, keyPresenter());
      return instance;
    }
  }

  // Creates the BindBleKeyActivity injector after rejecting a null activity.
  private final class BindBleKeyActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesBindBleKeyActivityInjector.BindBleKeyActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesBindBleKeyActivityInjector.BindBleKeyActivitySubcomponent create(
        BindBleKeyActivity activity) {
      Preconditions.checkNotNull(activity);
      return new BindBleKeyActivitySubcomponentImpl(activity);
    }
  }

  private final class BindBleKeyActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesBindBleKeyActivityInjector.BindBleKeyActivitySubcomponent {
    private BindBleKeyActivitySubcomponentImpl(BindBleKeyActivity activity) {


    }

    /**
     * BindBleKeyPresenter over the shared DataManager; this screen is its only user here.
     */
    private BindBleKeyPresenter bindBleKeyPresenter() {
      return BindBleKeyPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(BindBleKeyActivity activity) {
      injectBindBleKeyActivity(activity);
    }

    /**
     * Injects the dispatcher and a BindBleKeyPresenter into BindBleKeyActivity.
     */
    private BindBleKeyActivity injectBindBleKeyActivity(BindBleKeyActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, bindBleKeyPresenter());
      return instance;
    }
  }

  // Creates the UpdateBleKeyActivity injector after rejecting a null activity.
  private final class UpdateBleKeyActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesUpdateBleKeyActivityInjector.UpdateBleKeyActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesUpdateBleKeyActivityInjector.UpdateBleKeyActivitySubcomponent create(
        UpdateBleKeyActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UpdateBleKeyActivitySubcomponentImpl(activity);
    }
  }

  private final class UpdateBleKeyActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesUpdateBleKeyActivityInjector.UpdateBleKeyActivitySubcomponent {
    private UpdateBleKeyActivitySubcomponentImpl(UpdateBleKeyActivity activity) {


    }

    /**
     * UpdateBleKeyPresenter over the shared DataManager, asked for again on each injection.
     */
    private UpdateBleKeyPresenter updateBleKeyPresenter() {
      return UpdateBleKeyPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(UpdateBleKeyActivity activity) {
      injectUpdateBleKeyActivity(activity);
    }

    /**
     * Injects the dispatcher and an UpdateBleKeyPresenter into UpdateBleKeyActivity.
     */
    private UpdateBleKeyActivity injectUpdateBleKeyActivity(UpdateBleKeyActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, updateBleKeyPresenter());
      return instance;
    }
  }

  // Creates the BindBleKeyAuthActivity injector after rejecting a null activity.
  private final class BindBleKeyAuthActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesBindBleKeyAuthActivityInjector.BindBleKeyAuthActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesBindBleKeyAuthActivityInjector.BindBleKeyAuthActivitySubcomponent create(
        BindBleKeyAuthActivity activity) {
      Preconditions.checkNotNull(activity);
      return new BindBleKeyAuthActivitySubcomponentImpl(activity);
    }
  }

  private final class BindBleKeyAuthActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesBindBleKeyAuthActivityInjector.BindBleKeyAuthActivitySubcomponent {
    private BindBleKeyAuthActivitySubcomponentImpl(BindBleKeyAuthActivity activity) {


    }

    /**
     * Builds AuthenticatePresenter by direct construction; each injection gets a new object around
     * the shared DataManager.
     */
    private AuthenticatePresenter authenticatePresenter() {
      return new AuthenticatePresenter(provideDataManagerProvider.get());
    }

    @Override
    public void inject(BindBleKeyAuthActivity activity) {
      injectBindBleKeyAuthActivity(activity);
    }

    /**
     * Injects the dispatcher and an AuthenticatePresenter into BindBleKeyAuthActivity.
     */
    private BindBleKeyAuthActivity injectBindBleKeyAuthActivity(BindBleKeyAuthActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, authenticatePresenter());
      return instance;
    }
  }

  // Creates the KeyManagerActivity injector after rejecting a null activity.
  private final class KeyManagerActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesKeyManagerActivityInjector.KeyManagerActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesKeyManagerActivityInjector.KeyManagerActivitySubcomponent create(
        KeyManagerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new KeyManagerActivitySubcomponentImpl(activity);
    }
  }

  private final class KeyManagerActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesKeyManagerActivityInjector.KeyManagerActivitySubcomponent {
    private KeyManagerActivitySubcomponentImpl(KeyManagerActivity activity) {


    }

    /**
     * The fully qualified names select the key-package KeyPresenter; an import-based short name
     * would resolve to the main-package class and inject a different presenter type.
     */
    private com.landetia.home.ui.key.presenter.KeyPresenter keyPresenter() {
      return com.landetia.home.ui.key.presenter.KeyPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(KeyManagerActivity activity) {
      injectKeyManagerActivity(activity);
    }

    /**
     * Injects the dispatcher and the key-package KeyPresenter into KeyManagerActivity.
     */
    private KeyManagerActivity injectKeyManagerActivity(KeyManagerActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, keyPresenter());
      return instance;
    }
  }

  // Creates the KeySendActivity injector after rejecting a null activity.
  private final class KeySendActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesKeySendActivityInjector.KeySendActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesKeySendActivityInjector.KeySendActivitySubcomponent create(
        KeySendActivity activity) {
      Preconditions.checkNotNull(activity);
      return new KeySendActivitySubcomponentImpl(activity);
    }
  }

  private final class KeySendActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesKeySendActivityInjector.KeySendActivitySubcomponent {
    private KeySendActivitySubcomponentImpl(KeySendActivity activity) {


    }

    /**
     * Key-package KeyPresenter again, written fully qualified for the same reason as in the key
     * manager injector.
     */
    private com.landetia.home.ui.key.presenter.KeyPresenter keyPresenter() {
      return com.landetia.home.ui.key.presenter.KeyPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(KeySendActivity activity) {
      injectKeySendActivity(activity);
    }

    /**
     * Injects the dispatcher and a key-package KeyPresenter into KeySendActivity.
     */
    private KeySendActivity injectKeySendActivity(KeySendActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, keyPresenter());
      return instance;
    }
  }

  // Creates the KeyDetailActivity injector after rejecting a null activity.
  private final class KeyDetailActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesKeyDetailActivityInjector.KeyDetailActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesKeyDetailActivityInjector.KeyDetailActivitySubcomponent create(
        KeyDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new KeyDetailActivitySubcomponentImpl(activity);
    }
  }

  private final class KeyDetailActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesKeyDetailActivityInjector.KeyDetailActivitySubcomponent {
    private KeyDetailActivitySubcomponentImpl(KeyDetailActivity activity) {


    }

    /**
     * Key-package KeyPresenter for the key detail screen, built over the shared DataManager.
     */
    private com.landetia.home.ui.key.presenter.KeyPresenter keyPresenter() {
      return com.landetia.home.ui.key.presenter.KeyPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(KeyDetailActivity activity) {
      injectKeyDetailActivity(activity);
    }

    /**
     * Injects the dispatcher and a key-package KeyPresenter into KeyDetailActivity.
     */
    private KeyDetailActivity injectKeyDetailActivity(KeyDetailActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, keyPresenter());
      return instance;
    }
  }

  // Creates the KeyRecoverActivity injector after rejecting a null activity.
  private final class KeyRecoverActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesKeyRecoverActivityInjector.KeyRecoverActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesKeyRecoverActivityInjector.KeyRecoverActivitySubcomponent create(
        KeyRecoverActivity activity) {
      Preconditions.checkNotNull(activity);
      return new KeyRecoverActivitySubcomponentImpl(activity);
    }
  }

  private final class KeyRecoverActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesKeyRecoverActivityInjector.KeyRecoverActivitySubcomponent {
    private KeyRecoverActivitySubcomponentImpl(KeyRecoverActivity activity) {


    }

    /**
     * Key-package KeyPresenter for the key recover screen; four activities use this type in all.
     */
    private com.landetia.home.ui.key.presenter.KeyPresenter keyPresenter() {
      return com.landetia.home.ui.key.presenter.KeyPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(KeyRecoverActivity activity) {
      injectKeyRecoverActivity(activity);
    }

    /**
     * Injects the dispatcher and a key-package KeyPresenter into KeyRecoverActivity.
     */
    private KeyRecoverActivity injectKeyRecoverActivity(KeyRecoverActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, keyPresenter());
      return instance;
    }
  }

  // Creates the KeyAssistantListActivity injector after rejecting a null activity.
  private final class KeyAssistantListActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesKeyAssistantListActivityInjector.KeyAssistantListActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesKeyAssistantListActivityInjector.KeyAssistantListActivitySubcomponent create(
        KeyAssistantListActivity activity) {
      Preconditions.checkNotNull(activity);
      return new KeyAssistantListActivitySubcomponentImpl(activity);
    }
  }

  private final class KeyAssistantListActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesKeyAssistantListActivityInjector.KeyAssistantListActivitySubcomponent {
    private KeyAssistantListActivitySubcomponentImpl(KeyAssistantListActivity activity) {


    }

    /**
     * AssistantPresenter over the shared DataManager; seven activities and one fragment here each
     * get their own instance of this type.
     */
    private AssistantPresenter assistantPresenter() {
      return AssistantPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(KeyAssistantListActivity activity) {
      injectKeyAssistantListActivity(activity);
    }

    /**
     * Injects the dispatcher and an AssistantPresenter into KeyAssistantListActivity.
     */
    private KeyAssistantListActivity injectKeyAssistantListActivity(KeyAssistantListActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, assistantPresenter());
      return instance;
    }
  }

  // Creates the KeyAssistantAddOneActivity injector after rejecting a null activity.
  private final class KeyAssistantAddOneActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesKeyAssistantAddOneActivityInjector.KeyAssistantAddOneActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesKeyAssistantAddOneActivityInjector.KeyAssistantAddOneActivitySubcomponent create(
        KeyAssistantAddOneActivity activity) {
      Preconditions.checkNotNull(activity);
      return new KeyAssistantAddOneActivitySubcomponentImpl(activity);
    }
  }

  private final class KeyAssistantAddOneActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesKeyAssistantAddOneActivityInjector.KeyAssistantAddOneActivitySubcomponent {
    private KeyAssistantAddOneActivitySubcomponentImpl(KeyAssistantAddOneActivity activity) {


    }

    /**
     * AssistantPresenter for the add-one screen, built again on each injection.
     */
    private AssistantPresenter assistantPresenter() {
      return AssistantPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(KeyAssistantAddOneActivity activity) {
      injectKeyAssistantAddOneActivity(activity);
    }

    /**
     * Injects the dispatcher and an AssistantPresenter into KeyAssistantAddOneActivity.
     */
    private KeyAssistantAddOneActivity injectKeyAssistantAddOneActivity(
        KeyAssistantAddOneActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, assistantPresenter());
      return instance;
    }
  }

  // Creates the KeyAssistantAddActivity injector after rejecting a null activity.
  private final class KeyAssistantAddActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesKeyAssistantAddActivityInjector.KeyAssistantAddActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesKeyAssistantAddActivityInjector.KeyAssistantAddActivitySubcomponent create(
        KeyAssistantAddActivity activity) {
      Preconditions.checkNotNull(activity);
      return new KeyAssistantAddActivitySubcomponentImpl(activity);
    }
  }

  private final class KeyAssistantAddActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesKeyAssistantAddActivityInjector.KeyAssistantAddActivitySubcomponent {
    private KeyAssistantAddActivitySubcomponentImpl(KeyAssistantAddActivity activity) {


    }

    /**
     * AssistantPresenter for the add screen, independent of the add-one screen's instance.
     */
    private AssistantPresenter assistantPresenter() {
      return AssistantPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(KeyAssistantAddActivity activity) {
      injectKeyAssistantAddActivity(activity);
    }

    /**
     * Injects the dispatcher and an AssistantPresenter into KeyAssistantAddActivity.
     */
    private KeyAssistantAddActivity injectKeyAssistantAddActivity(KeyAssistantAddActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, assistantPresenter());
      return instance;
    }
  }

  // Creates the KeyAssistantRoomsActivity injector after rejecting a null activity.
  private final class KeyAssistantRoomsActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesKeyAssistantRoomsActivityInjector.KeyAssistantRoomsActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesKeyAssistantRoomsActivityInjector.KeyAssistantRoomsActivitySubcomponent create(
        KeyAssistantRoomsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new KeyAssistantRoomsActivitySubcomponentImpl(activity);
    }
  }

  private final class KeyAssistantRoomsActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesKeyAssistantRoomsActivityInjector.KeyAssistantRoomsActivitySubcomponent {
    private KeyAssistantRoomsActivitySubcomponentImpl(KeyAssistantRoomsActivity activity) {


    }

    /**
     * AssistantPresenter for the rooms activity; KeyAssistantRoomsFragment gets a separate one
     * through its own injector.
     */
    private AssistantPresenter assistantPresenter() {
      return AssistantPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(KeyAssistantRoomsActivity activity) {
      injectKeyAssistantRoomsActivity(activity);
    }

    /**
     * Injects the dispatcher and an AssistantPresenter into KeyAssistantRoomsActivity; the
     * dispatcher is what lets a hosted KeyAssistantRoomsFragment be injected.
     */
    private KeyAssistantRoomsActivity injectKeyAssistantRoomsActivity(
        KeyAssistantRoomsActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, assistantPresenter());
      return instance;
    }
  }

  // Creates the KeyAssistantRoomsExActivity injector after rejecting a null activity.
  private final class KeyAssistantRoomsExActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesKeyAssistantRoomsExActivityInjector.KeyAssistantRoomsExActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesKeyAssistantRoomsExActivityInjector.KeyAssistantRoomsExActivitySubcomponent create(
        KeyAssistantRoomsExActivity activity) {
      Preconditions.checkNotNull(activity);
      return new KeyAssistantRoomsExActivitySubcomponentImpl(activity);
    }
  }

  private final class KeyAssistantRoomsExActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesKeyAssistantRoomsExActivityInjector.KeyAssistantRoomsExActivitySubcomponent {
    private KeyAssistantRoomsExActivitySubcomponentImpl(KeyAssistantRoomsExActivity activity) {


    }

    /**
     * AssistantPresenter for the extended rooms screen over the shared DataManager.
     */
    private AssistantPresenter assistantPresenter() {
      return AssistantPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(KeyAssistantRoomsExActivity activity) {
      injectKeyAssistantRoomsExActivity(activity);
    }

    /**
     * Injects the dispatcher and an AssistantPresenter into KeyAssistantRoomsExActivity.
     */
    private KeyAssistantRoomsExActivity injectKeyAssistantRoomsExActivity(
        KeyAssistantRoomsExActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, assistantPresenter());
      return instance;
    }
  }

  // Creates the KeyAssistantDetailActivity injector after rejecting a null activity.
  private final class KeyAssistantDetailActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesKeyAssistantDetailActivityInjector.KeyAssistantDetailActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesKeyAssistantDetailActivityInjector.KeyAssistantDetailActivitySubcomponent create(
        KeyAssistantDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new KeyAssistantDetailActivitySubcomponentImpl(activity);
    }
  }

  private final class KeyAssistantDetailActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesKeyAssistantDetailActivityInjector.KeyAssistantDetailActivitySubcomponent {
    private KeyAssistantDetailActivitySubcomponentImpl(KeyAssistantDetailActivity activity) {


    }

    /**
     * AssistantPresenter for the assistant detail screen.
     */
    private AssistantPresenter assistantPresenter() {
      return AssistantPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(KeyAssistantDetailActivity activity) {
      injectKeyAssistantDetailActivity(activity);
    }

    /**
     * Injects the dispatcher and an AssistantPresenter into KeyAssistantDetailActivity.
     */
    private KeyAssistantDetailActivity injectKeyAssistantDetailActivity(
        KeyAssistantDetailActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, assistantPresenter());
      return instance;
    }
  }

  // Creates the KeyAssistantDetailOneActivity injector after rejecting a null activity.
  private final class KeyAssistantDetailOneActivitySubcomponentFactory implements AbstractAllActivityModule_ContributesKeyAssistantDetailOneActivityInjector.KeyAssistantDetailOneActivitySubcomponent.Factory {
    @Override
    public AbstractAllActivityModule_ContributesKeyAssistantDetailOneActivityInjector.KeyAssistantDetailOneActivitySubcomponent create(
        KeyAssistantDetailOneActivity activity) {
      Preconditions.checkNotNull(activity);
      return new KeyAssistantDetailOneActivitySubcomponentImpl(activity);
    }
  }

  private final class KeyAssistantDetailOneActivitySubcomponentImpl implements AbstractAllActivityModule_ContributesKeyAssistantDetailOneActivityInjector.KeyAssistantDetailOneActivitySubcomponent {
    private KeyAssistantDetailOneActivitySubcomponentImpl(KeyAssistantDetailOneActivity activity) {


    }

    /**
     * AssistantPresenter for the detail-one screen, the last activity in the map.
     */
    private AssistantPresenter assistantPresenter() {
      return AssistantPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(KeyAssistantDetailOneActivity activity) {
      injectKeyAssistantDetailOneActivity(activity);
    }

    /**
     * Injects the dispatcher and an AssistantPresenter into KeyAssistantDetailOneActivity.
     */
    private KeyAssistantDetailOneActivity injectKeyAssistantDetailOneActivity(
        KeyAssistantDetailOneActivity instance) {
      BaseActivity_MembersInjector.injectMFragmentDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectMPresenter(instance, assistantPresenter());
      return instance;
    }
  }

  // Creates the MainFragment injector; a null fragment fails here with a NullPointerException.
  private final class MainFragmentSubcomponentFactory implements AbstractAllFragmentModule_ContributesMainFragmentInject.MainFragmentSubcomponent.Factory {
    @Override
    public AbstractAllFragmentModule_ContributesMainFragmentInject.MainFragmentSubcomponent create(
        MainFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MainFragmentSubcomponentImpl(fragment);
    }
  }

  private final class MainFragmentSubcomponentImpl implements AbstractAllFragmentModule_ContributesMainFragmentInject.MainFragmentSubcomponent {
    private MainFragmentSubcomponentImpl(MainFragment fragment) {


    }

    /**
     * CommonPresenter for MainFragment, separate from any CommonPresenter held by its host
     * activity.
     */
    private CommonPresenter commonPresenter() {
      return CommonPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(MainFragment fragment) {
      injectMainFragment(fragment);
    }

    /**
     * Fragments get only a presenter, set through BaseFragment; no dispatcher is injected, so
     * nested fragments are not routed through this injector.
     */
    private MainFragment injectMainFragment(MainFragment instance) {
      BaseFragment_MembersInjector.injectMPresenter(instance, commonPresenter());
      return instance;
    }
  }

  // Creates the HomeFragment injector after rejecting a null fragment.
  private final class HomeFragmentSubcomponentFactory implements AbstractAllFragmentModule_ContributesHomeFragmentInject.HomeFragmentSubcomponent.Factory {
    @Override
    public AbstractAllFragmentModule_ContributesHomeFragmentInject.HomeFragmentSubcomponent create(
        HomeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new HomeFragmentSubcomponentImpl(fragment);
    }
  }

  private final class HomeFragmentSubcomponentImpl implements AbstractAllFragmentModule_ContributesHomeFragmentInject.HomeFragmentSubcomponent {
    private HomeFragmentSubcomponentImpl(HomeFragment fragment) {


    }

    /**
     * Main-package KeyPresenter, the same type LockManagerActivity receives, but a separate
     * instance.
     */
    private KeyPresenter keyPresenter() {
      return KeyPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    /**
     * Sets the main-package KeyPresenter on HomeFragment through the BaseFragment injector.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      BaseFragment_MembersInjector.injectMPresenter(instance, keyPresenter());
      return instance;
    }
  }

  // Creates the KeyListFragment injector after rejecting a null fragment.
  private final class KeyListFragmentSubcomponentFactory implements AbstractAllFragmentModule_ContributesKeyListFragmentInject.KeyListFragmentSubcomponent.Factory {
    @Override
    public AbstractAllFragmentModule_ContributesKeyListFragmentInject.KeyListFragmentSubcomponent create(
        KeyListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new KeyListFragmentSubcomponentImpl(fragment);
    }
  }

  private final class KeyListFragmentSubcomponentImpl implements AbstractAllFragmentModule_ContributesKeyListFragmentInject.KeyListFragmentSubcomponent {
    private KeyListFragmentSubcomponentImpl(KeyListFragment fragment) {


    }

    /**
     * Main-package KeyPresenter for the key list fragment, not the key-package type used by the
     * key activities.
     */
    private KeyPresenter keyPresenter() {
      return KeyPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(KeyListFragment fragment) {
      injectKeyListFragment(fragment);
    }

    /**
     * Sets the KeyPresenter on KeyListFragment through the BaseFragment injector.
     */
    private KeyListFragment injectKeyListFragment(KeyListFragment instance) {
      BaseFragment_MembersInjector.injectMPresenter(instance, keyPresenter());
      return instance;
    }
  }

  // Creates the UidtSDKFragment injector after rejecting a null fragment.
  private final class UidtSDKFragmentSubcomponentFactory implements AbstractAllFragmentModule_ContributesUidtSDKFragmentInject.UidtSDKFragmentSubcomponent.Factory {
    @Override
    public AbstractAllFragmentModule_ContributesUidtSDKFragmentInject.UidtSDKFragmentSubcomponent create(
        UidtSDKFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new UidtSDKFragmentSubcomponentImpl(fragment);
    }
  }

  private final class UidtSDKFragmentSubcomponentImpl implements AbstractAllFragmentModule_ContributesUidtSDKFragmentInject.UidtSDKFragmentSubcomponent {
    private UidtSDKFragmentSubcomponentImpl(UidtSDKFragment fragment) {


    }

    /**
     * MainPresenter, the same type UidtSDKActivity receives; fragment and activity each hold their
     * own instance.
     */
    private MainPresenter mainPresenter() {
      return MainPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(UidtSDKFragment fragment) {
      injectUidtSDKFragment(fragment);
    }

    /**
     * Sets the MainPresenter on UidtSDKFragment through the BaseFragment injector.
     */
    private UidtSDKFragment injectUidtSDKFragment(UidtSDKFragment instance) {
      BaseFragment_MembersInjector.injectMPresenter(instance, mainPresenter());
      return instance;
    }
  }

  // Creates the KeyAssistantRoomsFragment injector after rejecting a null fragment.
  private final class KeyAssistantRoomsFragmentSubcomponentFactory implements AbstractAllFragmentModule_ContributesKeyAssistantRoomsFragmentInject.KeyAssistantRoomsFragmentSubcomponent.Factory {
    @Override
    public AbstractAllFragmentModule_ContributesKeyAssistantRoomsFragmentInject.KeyAssistantRoomsFragmentSubcomponent create(
        KeyAssistantRoomsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new KeyAssistantRoomsFragmentSubcomponentImpl(fragment);
    }
  }

  private final class KeyAssistantRoomsFragmentSubcomponentImpl implements AbstractAllFragmentModule_ContributesKeyAssistantRoomsFragmentInject.KeyAssistantRoomsFragmentSubcomponent {
    private KeyAssistantRoomsFragmentSubcomponentImpl(KeyAssistantRoomsFragment fragment) {


    }

    /**
     * AssistantPresenter for the rooms fragment, the one fragment among the assistant screens.
     */
    private AssistantPresenter assistantPresenter() {
      return AssistantPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(KeyAssistantRoomsFragment fragment) {
      injectKeyAssistantRoomsFragment(fragment);
    }

    /**
     * Sets the AssistantPresenter on KeyAssistantRoomsFragment through the BaseFragment injector.
     */
    private KeyAssistantRoomsFragment injectKeyAssistantRoomsFragment(
        KeyAssistantRoomsFragment instance) {
      BaseFragment_MembersInjector.injectMPresenter(instance, assistantPresenter());
      return instance;
    }
  }

  // Creates the UnlockFragment1 injector after rejecting a null fragment.
  private final class UnlockFragment1SubcomponentFactory implements AbstractAllDialogFragmentModule_ContributesUnlockFragmentInject.UnlockFragment1Subcomponent.Factory {
    @Override
    public AbstractAllDialogFragmentModule_ContributesUnlockFragmentInject.UnlockFragment1Subcomponent create(
        UnlockFragment1 fragment) {
      Preconditions.checkNotNull(fragment);
      return new UnlockFragment1SubcomponentImpl(fragment);
    }
  }

  private final class UnlockFragment1SubcomponentImpl implements AbstractAllDialogFragmentModule_ContributesUnlockFragmentInject.UnlockFragment1Subcomponent {
    private UnlockFragment1SubcomponentImpl(UnlockFragment1 fragment) {


    }

    /**
     * UnlockPresenter over the shared DataManager; only this dialog uses it.
     */
    private UnlockPresenter unlockPresenter() {
      return UnlockPresenter_Factory.newInstance(provideDataManagerProvider.get());
    }

    @Override
    public void inject(UnlockFragment1 fragment) {
      injectUnlockFragment1(fragment);
    }

    /**
     * Dialog fragments use the BaseDialogFragment injector, so the presenter lands in that base
     * class's field, not BaseFragment's.
     */
    private UnlockFragment1 injectUnlockFragment1(UnlockFragment1 instance) {
      BaseDialogFragment_MembersInjector.injectMPresenter(instance, unlockPresenter());
      return instance;
    }
  }

  // Creates the LockSetFragment injector after rejecting a null fragment.
  private final class LockSetFragmentSubcomponentFactory implements AbstractAllDialogFragmentModule_ContributesLockSetFragmentInject.LockSetFragmentSubcomponent.Factory {
    @Override
    public AbstractAllDialogFragmentModule_ContributesLockSetFragmentInject.LockSetFragmentSubcomponent create(
        LockSetFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LockSetFragmentSubcomponentImpl(fragment);
    }
  }

  private final class LockSetFragmentSubcomponentImpl implements AbstractAllDialogFragmentModule_ContributesLockSetFragmentInject.LockSetFragmentSubcomponent {
    private LockSetFragmentSubcomponentImpl(LockSetFragment fragment) {


    }

    /**
     * Builds LockSetPresenter by direct construction; each injection creates a new instance over
     * the shared DataManager.
     */
    private LockSetPresenter lockSetPresenter() {
      return new LockSetPresenter(provideDataManagerProvider.get());
    }

    @Override
    public void inject(LockSetFragment fragment) {
      injectLockSetFragment(fragment);
    }

    /**
     * Sets the LockSetPresenter through the BaseDialogFragment injector, the last entry of the
     * screen map.
     */
    private LockSetFragment injectLockSetFragment(LockSetFragment instance) {
      BaseDialogFragment_MembersInjector.injectMPresenter(instance, lockSetPresenter());
      return instance;
    }
  }
}
