/*
 * Copies text to the system clipboard, and reads it back only when it looks like an http or https
 * link.
 */
package com.pridavio.common.util

import android.content.ClipboardManager
import android.content.Context

object ClipboardUtil {

    fun copy(context: Context?, s: String?) {
        // Null or empty text, or a null context, leaves the clipboard unchanged.
        if (s.isNullOrEmpty()) {
            return
        }
        (context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.text = s
    }

    fun getClipboardText(context: Context): String {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        if (clipboardManager.hasText() == false) return ""

        val clipboardText = clipboardManager.text.toString()

        if (clipboardText.startsWith("http://") || clipboardText.startsWith("https://"))
            return clipboardText
        return ""
    }
}
