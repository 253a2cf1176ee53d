/*
 * TextWatcher that passes only onTextChanged, with its four arguments unchanged, to the lambda;
 * the before and after hooks do nothing.
 */
package com.pridavio.common.kt.global

import android.text.Editable
import android.text.TextWatcher

class DefaultTextCallback(private val callback: (CharSequence?, Int, Int, Int) -> Unit) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        callback(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }
}
