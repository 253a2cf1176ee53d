/*
 * LiveData helpers that test for null or empty values and reassign a value so observers fire
 * again. The list variants of notify edit the held ArrayList in place, clearing it first when
 * refresh is set, and then reassign it. When the current value is null, nothing is added, but
 * observers are still notified.
 */
package com.pridavio.common.kt.extend

import androidx.lifecycle.MutableLiveData
import com.pridavio.common.util.ToastUtils

fun MutableLiveData<*>.isEmpty():Boolean{
    return (value==null)
}

fun MutableLiveData<List<*>>.isListEmpty():Boolean{
    return (value==null || value.isNullOrEmpty())
}

fun MutableLiveData<ArrayList<*>>.isArrayListEmpty():Boolean{
    return (value==null || value.isNullOrEmpty())
}

@Suppress("UNCHECKED_CAST")
fun MutableLiveData<*>.notify(){
    (this as MutableLiveData<Any?>).value=value
}

fun <T> MutableLiveData<T>.notify(data:T){
    value=data
}

fun <T> MutableLiveData<ArrayList<T>>.notify(data:List<T>?,refresh:Boolean = false){
    if (refresh){
        value?.clear()
    }
    if (data!=null){
        value?.addAll(data)
    }
    notify()
}

fun <T> MutableLiveData<ArrayList<T>>.notify(data:Array<T>?,refresh:Boolean = false){
    if (refresh){
        value?.clear()
    }
    if (data!=null){
        value?.addAll(data)
    }
    notify()
}

fun showMsg(msg:String?){
    msg?.run { ToastUtils.showShort(this) }
}
