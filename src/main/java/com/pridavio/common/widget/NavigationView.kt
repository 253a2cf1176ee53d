/*
 * A fixed-height title bar that inflates its title, back icon and divider from a bound layout and
 * styles them from XML attributes. The back icon runs a caller-set callback, or else falls back to
 * the hosting Activity's back handling. A background colour is applied on attach only when it is
 * requested and the parent does not already show that same colour. Colours resolve through the
 * skin manager at runtime and through ContextCompat in the layout preview.
 */
package com.pridavio.common.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.pridavio.common.R
import com.pridavio.common.databinding.WidgetNavigationBinding
import com.pridavio.common.kt.extend.getDp
import com.pridavio.common.kt.extend.getEditModeDp
import com.util.skin.library.res.SkinResourcesManager

/**
 * 自定义的导航控件。
 */
class NavigationView constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Declared before the init block, so the binding exists when init styles its views.
     */
    private val mBinding: WidgetNavigationBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_navigation, this, true)

    /** 是否加载背景颜色 */
    private val loadBackground: Boolean

    private var customBackCallback: (() -> Unit)? = null

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationView)

        loadBackground = typeArray.getBoolean(R.styleable.NavigationView_nv_background_show, false)
        // When the attribute is absent, the tint falls back to text_color_1, so the title and icon
        // are tinted by default.
        val color = typeArray.getResourceId(R.styleable.NavigationView_nv_tint_color, R.color.text_color_1)
        if (color != 0) {
            mBinding.tvTitle.setTextColor(getColor(color))
            // mutate keeps the tint from spreading to other users of the same icon drawable.
            mBinding.ivBack.drawable.mutate().setTint(getColor(color))
        }

        mBinding.navDivider.visibility = if (typeArray.getBoolean(R.styleable.NavigationView_nv_divider_show, true)) View.VISIBLE else View.GONE
        mBinding.tvTitle.text = typeArray.getString(R.styleable.NavigationView_nv_title)
        typeArray.recycle()

        mBinding.ivBack.setOnClickListener {
            // invoke returns Unit, never null, so the Activity fallback runs only when no callback
            // is set, and that fallback needs the context to be an Activity.
            customBackCallback?.invoke() ?: run { (context as Activity).onBackPressed() }
        }
    }

    // region : 对外开放的 API

    /** 设置自定义后退监听 */
    fun setCustomBackListener(callback: () -> Unit) {
        customBackCallback = callback
    }

    fun setTitle(title: String?) {
        // A null title leaves the current text, such as the one from XML, in place.
        if (title != null) {
            mBinding.tvTitle.text = title
        }
    }

    fun setColorTint(color: Int) {
        mBinding.tvTitle.setTextColor(color)
        mBinding.ivBack.drawable.mutate().setTint(color)
    }

    // endregion : 对外开放的 API

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is always 45dp, whatever heightMeasureSpec allows; the content is measured to it too.
        val height = if (!isInEditMode) 45.getDp().toInt() else 45.getEditModeDp().toInt()
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skips the background when the parent is already a ColorDrawable of common_front_color_2,
        // so the bar does not repaint the same colour.
        if (parent != null && (parent as ViewGroup).background != null && (parent as ViewGroup).background is ColorDrawable && ((parent as ViewGroup).background as ColorDrawable).color == getColor(R.color.common_front_color_2)) {
            return
        }
        if (loadBackground) {
            setBackgroundColor(getColor(R.color.common_front_color_2))
        }
    }

    // region : 一些辅助方法

    @ColorInt
    private fun getColor(@ColorRes color: Int): Int {
        return if (!isInEditMode) SkinResourcesManager.getColor(context, color) else ContextCompat.getColor(context, color)
    }

    // endregion : 一些辅助方法

}
