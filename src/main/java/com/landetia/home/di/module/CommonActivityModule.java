package com.landetia.home.di.module;

import dagger.Module;

/** Bindings for each activity's own subcomponent; the module's screens need none beyond the application graph. */
@Module
public abstract class CommonActivityModule {
}
