/*
 * Lets each child of a LinearLayoutCompat hide the divider drawn before it. Children inflated from
 * XML get the nested LayoutParams, which read a per-child hide flag from attributes. The divider
 * check applies that flag after the parent's own showDividers decision. Params converted from
 * other types stay plain LinearLayoutCompat params, so those children never hide a divider.
 */
package com.pridavio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.pridavio.common.R
import com.pridavio.common.kt.extend.printLog

class DividerLinearLayout(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {

    /**
     * This can only turn dividers off: when the parent already draws none, the flag is not read.
     * For the end divider the index equals the child count, so getChildAt returns null and the
     * parent's answer stands.
     */
    override fun hasDividerBeforeChildAt(childIndex: Int): Boolean {
        val hasDivider = super.hasDividerBeforeChildAt(childIndex)
        if (hasDivider) {
            val child = getChildAt(childIndex)
            val layoutParams = child?.layoutParams

            if (layoutParams is LayoutParams) {
                return !layoutParams.dividerHide
            }
        }
        return hasDivider
    }

    /**
     * Returning the nested type here is what lets XML children carry the hide flag.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LinearLayoutCompat.LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LinearLayoutCompat.LayoutParams? {
        return when {
            orientation == HORIZONTAL -> LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation == VERTICAL -> LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            else -> null
        }
    }

    /**
     * Returns plain params, so a child added this way keeps every divider the parent decides to
     * draw.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): LinearLayoutCompat.LayoutParams {
        return LinearLayoutCompat.LayoutParams(p)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LinearLayoutCompat.LayoutParams
    }

    open class LayoutParams : LinearLayoutCompat.LayoutParams {

        /** 是否隐藏分割线 */
        var dividerHide = false

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val typeArray = c.obtainStyledAttributes(attrs, R.styleable.DividerLinearLayout_Layout)
            // When the attribute is absent, the flag is false and the divider is kept.
            dividerHide = typeArray.getBoolean(R.styleable.DividerLinearLayout_Layout_layout_divider_hide, false)
            typeArray.recycle()
            printLog("测试自定义", "hideDivider:${dividerHide}")
        }

        constructor(width: Int, height: Int):super(width,height)
        constructor(params:ViewGroup.MarginLayoutParams):super(params)

    }

}
