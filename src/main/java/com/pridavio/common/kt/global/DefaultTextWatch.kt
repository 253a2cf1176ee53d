/*
 * Enables a button only while every bound input meets its rule, and recolors a number field whose
 * value goes over a limit. bindWatch adds a listener to each TextView that has a positive minimum
 * length. It returns a function that recomputes the button state on demand, since the listeners
 * run only on later edits. comparisonLength decides the state: a TextView entry passes when its
 * text reaches the required length, and any other entry is judged by the callback.
 */
package com.pridavio.common.kt.global

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import com.pridavio.common.R
import com.pridavio.common.kt.extend.getResourceColor
import com.pridavio.common.kt.extend.toSafeFloat

/**
 *  @param btn 绑定输入监听按钮
 *  @param views 绑定输入监听事件的 @see[TextWatchEntry]
 *  @param callback 控制按钮是否可以输入返回true，代表可输入，false 不可输入
 */
fun bindWatch(
    btn: View,
    vararg views: Map.Entry<View, Int>,
    callback: ((view: View) -> Boolean)? = null
): () -> Unit {
    views.forEach { entry ->
        val view = entry.key
        if (view is TextView && entry.value > 0) {
            view.addTextChangedListener(DefaultTextCallback { s: CharSequence?, _: Int, _: Int, _: Int ->
                btn.isEnabled = if (s.toString().length >= entry.value) {
                    comparisonLength(views, callback)
                } else false
            })
        }
    }
    return {
        btn.isEnabled = comparisonLength(views, callback)
    }
}

private fun comparisonLength(
    views: Array<out Map.Entry<View, Int>>,
    callback: ((view: View) -> Boolean)? = null
): Boolean {
    // Returns at the first entry that fails, so the entries after it and their callbacks are not
    // examined.
    views.forEach { entry: Map.Entry<View, Int> ->
        if (entry.key is TextView && entry.value > 0) {
            (entry.key as? TextView)?.run {
                if (text.toString().length < entry.value) return false
            }
        } else {
            // A non-qualifying entry that callback rejects disables the button, and later entries
            // are still checked; without a callback the result is false.
            if (callback?.invoke(entry.key) != true) return false
        }
    }
    return true
}

fun quantityOverflowWatch(
    textView: TextView,
    maxNum: Float,
    @ColorRes normalColor: Int = R.color.text_color_1,
    @ColorRes overflowColor: Int = R.color.color_ff4141
) {

    val colors = arrayOf(
        getResourceColor(normalColor),
        getResourceColor(overflowColor)
    )

    // Compares on every change, so the color follows each keystroke; both colors were resolved
    // once, before the listener was added.
    textView.addTextChangedListener(DefaultTextCallback { s: CharSequence?, start: Int, before: Int, count: Int ->
        if (s.toString().toSafeFloat() > maxNum) textView.setTextColor(colors[1])
        else textView.setTextColor(colors[0])
    })
}
