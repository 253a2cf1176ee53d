package com.landetia.home.di.component;

import android.app.Application;

import com.landetia.home.app.UidtApp;
import com.landetia.home.core.DataManager;
import com.landetia.home.di.module.AbstractAllActivityModule;
import com.landetia.home.di.module.AbstractAllDialogFragmentModule;
import com.landetia.home.di.module.AbstractAllFragmentModule;
import com.landetia.home.di.module.AppModule;
import com.landetia.home.di.module.HttpModule;

import dagger.Component;
import dagger.android.AndroidInjectionModule;

import javax.inject.Singleton;

/**
 * The module's application graph: the HTTP stacks, database and preferences behind one
 * DataManager, and an injector for every activity, fragment and dialog fragment of the module.
 */
@Singleton
@Component(modules = {AndroidInjectionModule.class, AppModule.class, HttpModule.class,
        AbstractAllActivityModule.class, AbstractAllFragmentModule.class, AbstractAllDialogFragmentModule.class})
public interface AppComponent {

    void inject(UidtApp uidtApp);

    Application getContext();

    DataManager getDataManager();
}
