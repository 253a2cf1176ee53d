/*
 * Gives UidtSDKActivity its own @ActivityScope subcomponent built from CommonActivityModule and
 * puts its factory into the injector map under UidtSDKActivity's class. The class name follows the
 * contributing method contributesMainActivityInjector, not the activity.
 */
package com.landetia.home.di.module;

import com.landetia.home.di.scope.ActivityScope;
import com.landetia.home.ui.main.UidtSDKActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Binds the UidtSDKActivity subcomponent factory into the AndroidInjector factory map.
 */
@Module(subcomponents = AbstractAllActivityModule_ContributesMainActivityInjector.UidtSDKActivitySubcomponent.class)
public abstract class AbstractAllActivityModule_ContributesMainActivityInjector {

    private AbstractAllActivityModule_ContributesMainActivityInjector() {
    }

    @Binds
    @IntoMap
    @ClassKey(UidtSDKActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UidtSDKActivitySubcomponent.Factory builder);

    @ActivityScope
    @Subcomponent(modules = CommonActivityModule.class)
    public interface UidtSDKActivitySubcomponent extends AndroidInjector<UidtSDKActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UidtSDKActivity> {
        }
    }

}
