/*
 * Null-tolerant helpers that refill, pop, index and comma-join lists, a LinkedList and arrays
 * without throwing on empty or out-of-range input.
 */
package com.pridavio.common.kt.extend

import java.util.LinkedList

fun <T> ArrayList<T>.updateList(data: List<T>?, refresh: Boolean = true) {
    if (refresh) {
        // Clearing comes before the empty check, so refresh with null or empty data leaves the
        // list empty.
        clear()
    }
    if (data.isNullOrEmpty()) return
    addAll(data)
}

fun <T> LinkedList<T>.safePop(): T? {
    return if (this.isEmpty()) null else this.pop()
}

fun <T> List<T>?.getSafe(index: Int): T? {
    if (this == null) return null
    return if (index >= 0 && index < this.size) get(index) else null
}

fun <T> List<T>?.toDataString(dataCall: ((entity: T) -> String?)? = null): String {
    this ?: return ""
    if (this.isEmpty()) return ""
    val sb = StringBuilder()
    for (data in this) {
        // A null dataCall result falls back to toString(); [1, 2] builds "1,2," and then the final
        // comma is cut.
        sb.append((dataCall?.invoke(data) ?: data.toString()) + ",")
    }
    if (sb.length > 1) sb.deleteCharAt(sb.length - 1)
    return sb.toString()
}

fun <T> Array<T>?.toDataString(dataCall: ((entity: T) -> String?)? = null): String {
    this ?: return ""
    if (this.isEmpty()) return ""
    val sb = StringBuilder()
    for (data in this) {
        sb.append((dataCall?.invoke(data) ?: data.toString()) + ",")
    }
    if (sb.length > 1) sb.deleteCharAt(sb.length - 1)
    return sb.toString()
}
