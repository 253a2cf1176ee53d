/*
 * Formats numbers as text: large values are scaled to 万, 亿 or 万亿 with two decimals, percentages
 * get a % sign, and text is parsed to Float.
 */
package com.pridavio.common.kt.extend

import java.math.BigDecimal
import kotlin.math.abs

val valuesCN = arrayOf(1_0000.toDouble(), 1_0000_0000.toDouble(), 1_0000_0000_0000.toDouble())
val unitsCN = arrayOf("万", "亿", "万亿")

fun Double.formateBig(
    prefix: String = ""
): String {
    // The prefix is added only for positive values.
    return (if (this > 0 && prefix.isNotEmpty()) prefix else "") + formateBigCN(this, true)
}

/**
 * 返回中文单位的大数字（万，亿，万亿）
 */
private fun formateBigCN(num: Double, hasUnit: Boolean): String {
    var result = -1
    var resultValue: Double = abs(num)
    // Scans from the largest unit down and keeps the first one the magnitude reaches, so
    // -123456789.0 becomes 1.23456789 and then "-1.23 亿"; values below 10000 get an empty unit
    // after the space.
    for (i in valuesCN.indices.reversed()) {
        if (resultValue >= valuesCN[i]) {
            result = i
            resultValue /= valuesCN[i]
            break
        }
    }
    val symb = if (num < 0) "-" else ""
    val unit = if (result == -1) "" else unitsCN[result]
    return String.format(
        "%s%s",
        symb, format(resultValue, 2) + (if (hasUnit) " $unit" else "")
    )
}

fun format(value: Double, scale: Int): String {
    // NaN and infinities become zero, so format(NaN, 2) gives "0.00".
    var handlerValue = if (value.isNaN()) {
        0.0
    } else {
        value
    }
    handlerValue = if (handlerValue.isInfinite()) {
        0.0
    } else {
        handlerValue
    }
    // Building from the decimal string and using toPlainString keeps the digits as printed, rounds
    // half up and avoids exponent notation.
    return BigDecimal(handlerValue.toString())
        .setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString()
}

fun Float.formatePercent(
    scale: Float = 1f,
    round: Int = 2,
    prefix: String = ""
): String {
    return (if (this > 0 && prefix.isNotEmpty()) prefix else "") + (this * scale).toString().round(
        round
    ) +
            "%"
}

fun Double.formatePercent(
    scale: Float = 1f,
    round: Int = 2,
    prefix: String = ""
): String {
    return (if (this > 0 && prefix.isNotEmpty()) prefix else "") + (this * scale).toString().round(
        round
    ) +
            "%"
}

/**
 * The text as a Float; null or text that is not a number gives 0f.
 */
fun String?.toSafeFloat(): Float = this?.trim()?.toFloatOrNull() ?: 0f
