/*
 * Starts an activity of the given class and fills its extras through an optional Bundle lambda. A
 * nonzero code from an Activity goes through startActivityForResult; otherwise the activity starts
 * normally, with FLAG_ACTIVITY_NEW_TASK added when the context is not an Activity.
 */
package com.pridavio.common.kt.extend

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

fun Context?.jump(clazz: Class<*>, code: Int = 0, params: ((Bundle) -> Unit)? = null) {
    this ?: return

    if (code != 0 && this is Activity) {
        val intent = Intent(this, clazz)
        params?.let {
            val bundle = Bundle()
            it(bundle)
            intent.replaceExtras(bundle)
        }

        this.startActivityForResult(intent, code)

        return
    }

    val intent = Intent(this, clazz)
    params?.let {
        val bundle = Bundle()
        it(bundle)
        intent.replaceExtras(bundle)
    }
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
