/*
 * Acts as a standalone ViewModelStoreOwner, so view models obtained through it live in its own
 * store, which this class never clears.
 */
package com.pridavio.common.vm

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import com.pridavio.common.util.Utils

class PartModelManager :
    ViewModelStoreOwner {
    private val mAppViewModelStore: ViewModelStore
    private val mFactory: ViewModelProvider.AndroidViewModelFactory
    override fun getViewModelStore(): ViewModelStore {
        return mAppViewModelStore
    }

    /**
     * A new provider is built on each access but wraps the same store, so asking twice for one
     * class returns the same instance.
     */
    val viewModelProvider: ViewModelProvider
        get() = ViewModelProvider(this, mFactory)

    init {
        mAppViewModelStore = ViewModelStore()
        // The factory uses Utils.getApp(), so it can create AndroidViewModel subclasses.
        mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(Utils.getApp())
    }
}
