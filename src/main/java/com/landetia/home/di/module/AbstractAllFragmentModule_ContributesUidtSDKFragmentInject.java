/*
 * Gives UidtSDKFragment a @FragmentScope subcomponent using CommonFragmentModule and binds its
 * factory into the injector map under UidtSDKFragment's class, which is how the fragment's
 * injected members get filled.
 */
package com.landetia.home.di.module;

import com.landetia.home.di.scope.FragmentScope;
import com.landetia.home.ui.main.UidtSDKFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the UidtSDKFragment subcomponent factory into the AndroidInjector factory map.
 */
@Module(subcomponents = AbstractAllFragmentModule_ContributesUidtSDKFragmentInject.UidtSDKFragmentSubcomponent.class)
public abstract class AbstractAllFragmentModule_ContributesUidtSDKFragmentInject {

    /**
     * The class cannot be instantiated, and Dagger only reads its annotations.
     */
    private AbstractAllFragmentModule_ContributesUidtSDKFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(UidtSDKFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UidtSDKFragmentSubcomponent.Factory builder);

    @FragmentScope
    @Subcomponent(modules = CommonFragmentModule.class)
    public interface UidtSDKFragmentSubcomponent extends AndroidInjector<UidtSDKFragment> {
        /**
         * The factory takes the fragment instance and returns a new subcomponent for it, so each
         * fragment instance gets its own scoped objects.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UidtSDKFragment> {
        }
    }

}
