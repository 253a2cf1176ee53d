package com.pridavio.common.kt.global

import android.view.View

/**
 * 输入监听条目，key为监听的View，value为要求的最小输入长度，交予[bindWatch]处理
 */
class TextWatchEntry(override val key: View, override val value: Int) : Map.Entry<View, Int>
