package com.util.skin.library.observe

/**
 * A SkinObserver object is notified when the observed skin changes.
 */
interface SkinObserver {

    /**
     * Called when the observed skin is updated.
     *
     * @param observable the observable that notifies the skin update.
     * @see SkinObservable.notifyUpdateSkin
     */
    fun updateSkin(observable: SkinObservable)
}
