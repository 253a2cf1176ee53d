package cn.bramevik.suiyu.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Turns given parts of a TextView's text (e.g. the agreement titles in "I agree to …") into
 * coloured links.
 */
object TextSpanUtils {

    /**
     * Every occurrence of keys[i] in the view's text becomes a link in the given colour
     * (underlined or not) whose tap calls onClick with i.
     */
    fun deploySpan(textView: TextView, keys: Array<String>, color: Int, underline: Boolean, onClick: (Int) -> Unit) {
        val text = textView.text.toString()
        val span = SpannableString(text)
        keys.forEachIndexed { index, key ->
            if (key.isEmpty()) return@forEachIndexed
            var start = text.indexOf(key)
            while (start >= 0) {
                span.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClick(index)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = color
                        ds.isUnderlineText = underline
                    }
                }, start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(key, start + key.length)
            }
        }
        textView.text = span
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }
}
