/*
 * Shares PartModelManager instances among activities whose class carries PartRangeType, keyed by
 * the strings in its partVM. initCallback must be registered with the Application first; until
 * then no managers exist and getPartViewModelProvider returns null. Creating an activity registers
 * its class under each key and makes a manager if none exists yet. Destroying the last live
 * instance of that class unregisters it, and a key whose class set becomes empty has its store
 * cleared and is removed.
 */
package com.pridavio.common.kt

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.pridavio.common.kt.extend.printLog
import com.pridavio.common.vm.PartModelManager
import com.pridavio.common.vm.PartRangeType

object PartViewModelManager {

    /**
     * Key to shared manager; an entry lives while at least one registered class lists that key.
     */
    internal val mPartMap = HashMap<String, PartModelManager>()
    /**
     * Key to the activity classes that currently hold it; once the set is empty, the manager is
     * released.
     */
    internal val mPartMapClass = HashMap<String, HashSet<Class<*>>>()
    /**
     * Live instances per annotated class: with two instances of one activity, destroying one
     * leaves a count of 1 and keeps the models.
     */
    private val mActivityCount = HashMap<Class<*>, Int>()

    fun initCallback(application: Application) {


        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activity.javaClass.getAnnotation(PartRangeType::class.java)?.run {
                    // Activities without the annotation are never counted or registered.
                    mActivityCount[activity.javaClass] = (mActivityCount[activity.javaClass] ?: 0) + 1
                    partVM.forEach { key ->
                        if (!mPartMap.containsKey(key)) {
                            mPartMap[key] = PartModelManager()
                            mPartMapClass[key] = hashSetOf()
                            printLog("PartRangeType", "PartModelManager add:$key")
                        }

                        // 增加类
                        mPartMapClass[key]?.add(activity.javaClass)
                        printLog("PartRangeType", "mPartMapClass add:${activity.javaClass}")
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {

                activity.javaClass.getAnnotation(PartRangeType::class.java)?.run {
                    // A missing count is treated as 1, which drops to 0 and removes the entry.
                    val count = (mActivityCount[activity.javaClass] ?: 1) - 1
                    if (count > 0) mActivityCount[activity.javaClass] = count else mActivityCount.remove(activity.javaClass)
                    // On a configuration change the class stays registered, so the recreated
                    // activity, counted again in onActivityCreated, finds the same manager.
                    if (count > 0 || activity.isChangingConfigurations) return@run
                    partVM.forEach { key ->
                        if (mPartMap.containsKey(key)) {

                            // 移除类
                            mPartMapClass[key]?.remove(activity.javaClass)
                        }

                        // Release the shared models once no activity of this range is left
                        if (mPartMapClass[key]?.size == 0) {
                            mPartMap[key]?.viewModelStore?.clear()
                            mPartMap.remove(key)
                            mPartMapClass.remove(key)
                            printLog("PartRangeType", "PartModelManager remove:$key")
                        }

                    }
                }


            }
        })
    }

    /**
     * Returns null when the class has no annotation, index is outside partVM or no live activity
     * has registered that key; index picks one of the keys, the first by default.
     */
    fun getPartViewModelProvider(clazz: Class<*>, index:Int = 0) =
        clazz.getAnnotation(PartRangeType::class.java)?.run {
            partVM?.takeIf {
                index >= 0 && index < it.size
            }?.run {
                mPartMap[this[index]]
            }
        }


}
