/*
 * Extensions that convert design units to pixels, and helpers that round decimals. dp scales by
 * AutoSizeConfig's screen width over its design width in dp, so 10.dp on a 1080 px screen with a
 * 360 dp design gives 30f. The rounding helpers divide a BigDecimal by one at the requested scale
 * and return text or a Float. A string that is not a number makes the BigDecimal constructor throw
 * NumberFormatException.
 */
package com.pridavio.common.kt.extend

import android.content.res.Resources
import android.util.TypedValue
import java.math.BigDecimal
import me.jessyan.autosize.AutoSizeConfig

/**
 * 单位转换扩展
 */

val Int.dp get() = this.toFloat() * AutoSizeConfig.getInstance().screenWidth / AutoSizeConfig.getInstance().designWidthInDp.toFloat()

/**
 * Uses the system display density rather than AutoSizeConfig, so the result does not depend on the
 * screen-width settings.
 */
val Int.editModeDp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

val Int.sp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics)

val Float.dp get() = this * AutoSizeConfig.getInstance().screenWidth / AutoSizeConfig.getInstance().designWidthInDp.toFloat()

val Float.sp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)


/**
 * 字符串四舍五入,
 * @param length 保留几位小数
 * @param type 四舍五入方式
 */
fun String.round(length: Int, type: Int = BigDecimal.ROUND_HALF_UP): String = BigDecimal(this).divide(BigDecimal("1"), length, type).toString()

/**
 * 字符串四舍五入，返回float类型
 * @param length 保留几位小数
 */
fun String.roundFloat(length: Int): Float = BigDecimal(this).divide(BigDecimal("1"), length, BigDecimal.ROUND_HALF_UP).toFloat()

/**
 * 浮点数四舍五入,
 * @param length 保留几位小数
 */
fun Float.round(length: Int): String = BigDecimal(toString()).divide(BigDecimal("1"), length, BigDecimal.ROUND_HALF_UP).toString()

/**
 * Building from toString() keeps the short decimal form, so 2.675 rounds HALF_UP to "2.68" and not
 * "2.67" from its binary expansion.
 */
fun Double.round(length: Int): String = BigDecimal(toString()).divide(BigDecimal("1"), length, BigDecimal.ROUND_HALF_UP).toString()

/**
 * 浮点数四舍五入，返回float类型
 * @param length 保留几位小数
 */
fun Float.roundFloat(length: Int): Float = BigDecimal(toString()).divide(BigDecimal("1"), length, BigDecimal.ROUND_HALF_UP).toFloat()

/**
 * BigDecimal
 */
fun Float.subtract(value: Float): String = BigDecimal(toString()).subtract(BigDecimal(value.toString())).toString()
