/*
 * Lazily creates one ViewModelStore that lasts as long as the process. getAppViewModelProvider
 * pairs that store with the application's AndroidViewModelFactory, so models obtained through it
 * outlive any single activity.
 */
package com.pridavio.common.vm;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * One application-wide ViewModel store, for models shared by every screen.
 */
public final class ModelManager implements ViewModelStoreOwner {

    private static ModelManager sInstance;
    private final ViewModelStore mAppViewModelStore = new ViewModelStore();

    private ModelManager() {
    }

    public static synchronized ModelManager getInstance() {
        // getInstance is synchronized, so two threads cannot create two instances with separate
        // stores.
        if (sInstance == null) sInstance = new ModelManager();
        return sInstance;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }

    public ViewModelProvider getAppViewModelProvider(Activity activity) {
        // The activity serves only to reach the Application. Each call makes a new provider, but
        // all of them read and write the one shared store.
        return new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()));
    }
}
