package com.util.skin.library.observe

/**
 * Observable of skin.
 */
open class SkinObservable {

    /**
     * Observers who observe skin.
     */
    private val observers = HashSet<SkinObserver>()

    /**
     * Adds an observer to the set of observers.
     * @param o the observer to be added
     */
    @Synchronized
    fun addObserver(o: SkinObserver?) {
        if (o == null) throw NullPointerException()
        // Adding the same observer twice keeps one entry, so it is notified once.
        observers.add(o)
    }

    /**
     * Deletes an observer from the set of observers.
     * @param o the observer to be deleted
     */
    @Synchronized
    fun deleteObserver(o: SkinObserver) {
        observers.remove(o)
    }

    /**
     * Notifies all SkinObserver in list of update skin.
     */
    fun notifyUpdateSkin() {
        val os: Array<SkinObserver>
        // Copies the set under the lock so callbacks run unlocked and observers may add or remove
        // themselves during notification.
        synchronized(this) { os = observers.toTypedArray() }
        //reverse call.
        for (i in os.indices.reversed()) {
            os[i].updateSkin(this)
        }
    }

    /**
     * Deletes all observers.
     */
    @Synchronized
    fun deleteObservers() {
        observers.clear()
    }

    /**
     * Return count of observers who observing skin.
     *
     * @return count of observers
     */
    @Synchronized
    fun countObservers(): Int = observers.size
}
