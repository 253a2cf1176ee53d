/*
 * Gives LockSettings1Activity its own subcomponent, scoped with @ActivityScope and built from
 * CommonActivityModule, and exposes that subcomponent's factory as the map entry for its class.
 */
package com.landetia.home.di.module;

import com.landetia.home.di.scope.ActivityScope;
import com.landetia.home.ui.lock.LockSettings1Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the LockSettings1Activity subcomponent factory into the AndroidInjector factory map.
 */
@Module(subcomponents = AbstractAllActivityModule_ContributesLockSettings1ActivityInjector.LockSettings1ActivitySubcomponent.class)
public abstract class AbstractAllActivityModule_ContributesLockSettings1ActivityInjector {

    /**
     * The private constructor means the class is only read by Dagger as a module and is never
     * instantiated.
     */
    private AbstractAllActivityModule_ContributesLockSettings1ActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(LockSettings1Activity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LockSettings1ActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent(modules = CommonActivityModule.class)
    public interface LockSettings1ActivitySubcomponent extends AndroidInjector<LockSettings1Activity> {
        /**
         * The factory's create method takes the activity instance and returns the subcomponent
         * that injects it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LockSettings1Activity> {
        }
    }

}
