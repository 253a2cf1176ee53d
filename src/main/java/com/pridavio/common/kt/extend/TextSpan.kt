/*
 * Builds a SpannableString from a TextView's text or a given string, styles one or more character
 * ranges with color, pixel size, bold or click handling, and assigns it back as the view's text.
 * Ranges end exclusively and come from the caller, except in setClickSpan2 and insertSpan, which
 * find the first occurrence of a substring.
 */
package com.pridavio.common.kt.extend

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

fun TextView.setColorSpan(
    msg: String? = "",
    color: Int = 0,
    start: Int,
    end: Int,
    size: Float = 0f,
    bold: Boolean = false
) {
    // A null or empty msg reuses the view's current text, keeping any spans it already carries.
    val spannable =
        SpannableString(if (TextUtils.isEmpty(msg)) text else msg)

    if (color != 0) {
        spannable.setSpan(
            object : ForegroundColorSpan(color) {
                // Bold is drawn only through this color span, so bold without a non-zero color has
                // no effect.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isFakeBoldText = bold
                    super.updateDrawState(ds)
                }
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    if (size != 0f) {
        // dip is false, so size is in pixels and truncated; 15.8f becomes a 15 px span.
        spannable.setSpan(
            AbsoluteSizeSpan(size.toInt(), false), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    text = spannable
}

fun TextView.setColorSpan(
    msg: String = "",
    color: Int,
    range: Array<IntArray>,
    bold: Boolean = false,
) {
    val spannable =
        SpannableString(if (TextUtils.isEmpty(msg)) text else msg)
    // Each IntArray is a [start, end) pair; arrayOf(intArrayOf(0, 2), intArrayOf(5, 8)) colors
    // characters 0–1 and 5–7 with the same color and weight.
    range.forEach {
        spannable.setSpan(
            object : ForegroundColorSpan(color) {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isFakeBoldText = bold
                    super.updateDrawState(ds)
                }
            },
            it[0],
            it[1],
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    text = spannable
}

fun TextView.setClickSpan(
    msg: String = "",
    color: Int,
    start: Int,
    end: Int,
    underline: Boolean = false,
    callback: () -> Unit
) {
    val span =
        SpannableString(if (TextUtils.isEmpty(msg)) text else msg)
    span.setSpan(
        object : ClickableSpan() {//直接重写父类
            // Replaces ClickableSpan's default link styling entirely; only color and underline are
            // set.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }

            override fun onClick(widget: View) {
                callback.invoke()
            }
        },
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Without a LinkMovementMethod the TextView does not dispatch taps to ClickableSpan.onClick.
    movementMethod = LinkMovementMethod()
    text = span

}

fun TextView.setClickSpan2(
    color: Int,
    content: String,
    underline: Boolean = false,
    callback: () -> Unit
) {
    // content must occur in the current text and only its first occurrence is clickable; for
    // "Agree to Terms" and "Terms", start is 9 and end 14.
    val start = text.indexOf(content)
    val end = start + content.length
    val span = SpannableString(text)
    span.setSpan(
        object : ClickableSpan() {//直接重写父类
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = underline
            }

            override fun onClick(widget: View) {
                callback.invoke()
            }
        },
        start,
        end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    movementMethod = LinkMovementMethod()
    text = span
}

fun TextView.insertSpan(
    allcontent: String = "",
    insertContent: String = "",
    color: Int = 0,
    size: Float = 0f,
    bold: Boolean = false,
    underline: Boolean = false,
    callback: (() -> Unit)? = null
) {
    val span = SpannableString(allcontent)
    val start: Int = allcontent.indexOf(insertContent)
    // end holds the length, not an index, so every span covers start until start + end; "Read the
    // policy" with "policy" gives 9 to 15.
    val end: Int = insertContent.length

    if (color != 0) {
        span.setSpan(
            object : ForegroundColorSpan(color) {
                override fun updateDrawState(ds: TextPaint) {
                    ds.isFakeBoldText = bold
                    super.updateDrawState(ds)
                }
            },
            start,
            start + end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    if (size != 0f) {
        span.setSpan(
            AbsoluteSizeSpan(size.toInt(), false), start, start + end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // A click span and LinkMovementMethod are added only when a callback is given; its draw state
    // also takes color and underline.
    callback?.let {
        span.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {//设置文本的颜色
                    ds.color = color;
                    //超链接形式的下划线，false 表示不显示下划线，true表示显示下划线
                    ds.isUnderlineText = underline;
                }

                override fun onClick(widget: View) {
                    callback.invoke()
                }
            }, start, end + start,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        movementMethod = LinkMovementMethod()
    }

    text = span
}
