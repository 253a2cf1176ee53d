/*
 * Gives UnlockFragment1 a @FragmentScope subcomponent with CommonFragmentModule and binds that
 * subcomponent's factory into the injector map under UnlockFragment1's class. As a result, a
 * fragment-scoped binding is made once per fragment instance.
 */
package com.landetia.home.di.module;

import com.landetia.home.di.scope.FragmentScope;
import com.landetia.home.ui.main.fragment.UnlockFragment1;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the UnlockFragment1 subcomponent factory into the AndroidInjector factory map.
 */
@Module(subcomponents = AbstractAllDialogFragmentModule_ContributesUnlockFragmentInject.UnlockFragment1Subcomponent.class)
public abstract class AbstractAllDialogFragmentModule_ContributesUnlockFragmentInject {

    private AbstractAllDialogFragmentModule_ContributesUnlockFragmentInject() {
    }

    /**
     * The key is the exact class UnlockFragment1, so a fragment of another class, a subclass
     * included, finds no entry here.
     */
    @Binds
    @IntoMap
    @ClassKey(UnlockFragment1.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UnlockFragment1Subcomponent.Factory builder);

    @FragmentScope
    @Subcomponent(modules = CommonFragmentModule.class)
    public interface UnlockFragment1Subcomponent extends AndroidInjector<UnlockFragment1> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UnlockFragment1> {
        }
    }

}
