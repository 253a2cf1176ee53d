/*
 * Registers LockSetFragment and UnlockFragment1 for injection, each through its own @FragmentScope
 * subcomponent built from CommonFragmentModule.
 */
package com.landetia.home.di.module;

import com.landetia.home.di.scope.FragmentScope;
import com.landetia.home.ui.lock.fragment.LockSetFragment;
import com.landetia.home.ui.main.fragment.UnlockFragment1;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class AbstractAllDialogFragmentModule {
    @FragmentScope
    @ContributesAndroidInjector(modules = CommonFragmentModule.class)
    abstract LockSetFragment contributesLockSetFragmentInject();

    /**
     * The method name says UnlockFragment, but the return type UnlockFragment1 is what becomes the
     * map key.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = CommonFragmentModule.class)
    abstract UnlockFragment1 contributesUnlockFragmentInject();

}
