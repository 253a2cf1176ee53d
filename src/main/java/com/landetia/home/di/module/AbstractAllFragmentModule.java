/*
 * Registers five fragments for injection. Each gets its own @FragmentScope subcomponent built from
 * CommonFragmentModule, whose factory is bound under the fragment's class.
 */
package com.landetia.home.di.module;

import com.landetia.home.di.scope.FragmentScope;
import com.landetia.home.ui.key.fragment.KeyAssistantRoomsFragment;
import com.landetia.home.ui.main.UidtSDKFragment;
import com.landetia.home.ui.main.fragment.HomeFragment;
import com.landetia.home.ui.main.fragment.KeyListFragment;
import com.landetia.home.ui.main.fragment.MainFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Fragments used as dialogs are declared in AbstractAllDialogFragmentModule instead. A fragment
 * class listed in both would bind its class key twice if both modules are installed together,
 * which Dagger rejects.
 */
@Module
public abstract class AbstractAllFragmentModule {
    @FragmentScope
    @ContributesAndroidInjector(modules = CommonFragmentModule.class)
    abstract HomeFragment contributesHomeFragmentInject();

    @FragmentScope
    @ContributesAndroidInjector(modules = CommonFragmentModule.class)
    abstract KeyListFragment contributesKeyListFragmentInject();

    @FragmentScope
    @ContributesAndroidInjector(modules = CommonFragmentModule.class)
    abstract UidtSDKFragment contributesUidtSDKFragmentInject();

    @FragmentScope
    @ContributesAndroidInjector(modules = CommonFragmentModule.class)
    abstract MainFragment contributesMainFragmentInject();

    @FragmentScope
    @ContributesAndroidInjector(modules = CommonFragmentModule.class)
    abstract KeyAssistantRoomsFragment contributesKeyAssistantRoomsFragmentInject();

}
