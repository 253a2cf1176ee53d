/*
 * Builds background and divider drawables in code. @ColorRes ids are resolved through
 * SkinResourcesManager with the application context, so colors follow the active skin, while the
 * @ColorInt divider variant uses the color as given. Solid fills are GradientDrawables with the
 * same color at both ends. Selectable backgrounds are StateListDrawables whose first entry matches
 * one DrawableStates attribute, with an empty-state entry as the fallback. Dividers report their
 * requested size as their intrinsic size.
 */
package com.pridavio.common.kt

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

import com.pridavio.common.util.Utils
import com.util.skin.library.res.SkinResourcesManager

/**
 * 代码构建各种各样背景的drawable构造器
 */
object DrawableBuilder {


    /**
     * 创建一个分割线的Drawable，可填充到RecyclerView分割线或者recyclerView的divider中
     * @param color Int 颜色资源
     * @param height Float [Drawable].intrinsicHeight
     * @param width Float [Drawable].intrinsicWidth
     * @return Drawable
     */
    fun createDivider(@ColorRes color: Int, height: Float, width: Float = -1f): Drawable {
        val skinColor = SkinResourcesManager.getColor(Utils.getApp(),color)
        // The default width of -1f becomes an intrinsic width of -1, which Drawable uses to mean
        // no intrinsic width, so the divider fills whatever bounds it is given.
        return DividerDrawable(height, width, skinColor)
    }

    /**
     * Takes a color that is already resolved, so no skin lookup is done.
     */
    fun createDivider2(@ColorInt color: Int, height: Float, width: Float = -1f): Drawable {
        return DividerDrawable(height, width, color)
    }

    /**
     * 创建一个自定义背景Drawable
     * @param colorRes Int 内部颜色
     * @param radius Float 圆角半径
     * @param strokeColorRes Int 边框颜色
     * @param strokeWidth Float 边框宽度
     * @return Drawable
     * @see DrawableBuilder.createGradientDrawable
     */
    fun createBackground(
        @ColorRes colorRes: Int = android.R.color.transparent,
        radius: Float = 0f,
        @ColorRes strokeColorRes: Int = 0,
        strokeWidth: Float = 1f
    ): Drawable {
        val color = SkinResourcesManager.getColor(Utils.getApp(),colorRes)
        // With the same color at both ends, the gradient is a solid fill and the orientation makes
        // no visible difference.
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.BL_TR, intArrayOf(color, color))
        gradientDrawable.apply {
            cornerRadius = radius
            // A stroke resource of 0 means no border; strokeWidth is cut to a whole number, so
            // 1.5f becomes a 1-pixel stroke.
            if (strokeColorRes != 0) {
                setStroke(strokeWidth.toInt(),SkinResourcesManager.getColor(Utils.getApp(),strokeColorRes))
            }
        }
        return gradientDrawable
    }

    /**
     * 创建一个自定义背景Drawable
     * @param colorRes Int 内部颜色
     * @param radius FloatArray 圆角半径
     * @return Drawable
     */
    fun createBackground(
        @ColorRes colorRes: Int,
        radius: FloatArray,
    ): Drawable {
        val color = SkinResourcesManager.getColor(Utils.getApp(),colorRes)
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.BL_TR, intArrayOf(color, color))
        gradientDrawable.apply {
            // cornerRadii takes eight values, an x and a y radius for each corner, in the order
            // top-left, top-right, bottom-right, bottom-left.
            cornerRadii = radius
        }
        return gradientDrawable
    }

    /**
     * 创建一个可展示选择状态的Drawable
     * @param disableDrawable Drawable 普通状态
     * @param enableDrawable Drawable 选择状态
     * @param state DrawableStates
     * @return Drawable
     */
    fun createSelectBackground(
        disableDrawable: Drawable,
        enableDrawable: Drawable,
        state: DrawableStates = DrawableStates.ENABLE
    ): Drawable {
        val stateListDrawable = StateListDrawable()
        // StateListDrawable uses the first entry that matches, and the empty set matches every
        // state, so the state entry must come first; with ENABLE, an enabled view shows
        // enableDrawable and a disabled one shows disableDrawable.
        stateListDrawable.addState(intArrayOf(state.mRes), enableDrawable)
        stateListDrawable.addState(intArrayOf(), disableDrawable)
        return stateListDrawable
    }

    /**
     * 创建一个可展示选择状态的Drawable
     * @param disableColorRes Int 普通状态颜色
     * @param enableColorRes Int 选择状态颜色
     * @param radius Float 圆角半径
     * @param state DrawableStates  触发状态，[DrawableStates.SELECT] 触发选择, [DrawableStates.CHECK] 触发check状态，[DrawableStates.ENABLE] 触发可用状态
     * @return Drawable
     */
    fun createSelectBackground(
        @ColorRes disableColorRes: Int,
        @ColorRes enableColorRes: Int,
        radius: Float = 0f,
        state: DrawableStates = DrawableStates.ENABLE
    ): Drawable {
        val stateListDrawable = StateListDrawable()
        val disableColor = SkinResourcesManager.getColor(Utils.getApp(),disableColorRes)
        val enableColor = SkinResourcesManager.getColor(Utils.getApp(),enableColorRes)
        val disableDrawable = GradientDrawable(
            GradientDrawable.Orientation.BL_TR,
            intArrayOf(disableColor, disableColor)
        )
        val enableDrawable = GradientDrawable(
            GradientDrawable.Orientation.BL_TR,
            intArrayOf(enableColor, enableColor)
        )
        // Both fills get the same radius, so the shape stays the same when the state changes and
        // only the color switches.
        disableDrawable.cornerRadius = radius
        enableDrawable.cornerRadius = radius
        // Same order as the other overloads: the state entry must stay before the catch-all empty
        // set, or it would never be picked.
        stateListDrawable.addState(intArrayOf(state.mRes), enableDrawable)
        stateListDrawable.addState(intArrayOf(), disableDrawable)
        return stateListDrawable
    }


    /**
     * 创建一个可展示选择状态的Drawable
     * @param disableColorRes Int 普通状态颜色
     * @param enableColorRes Int 选择状态颜色
     * @param radius FloatArray   圆角半径
     * @param state DrawableStates  触发状态，[DrawableStates.SELECT] 触发选择, [DrawableStates.CHECK] 触发check状态，[DrawableStates.ENABLE] 触发可用状态
     * @return Drawable
     */
    fun createSelectBackground(
        @ColorRes disableColorRes: Int,
        @ColorRes enableColorRes: Int,
        radius: FloatArray,
        state: DrawableStates = DrawableStates.ENABLE
    ): Drawable {
        val stateListDrawable = StateListDrawable()
        val disableColor = SkinResourcesManager.getColor(Utils.getApp(),disableColorRes)
        val enableColor = SkinResourcesManager.getColor(Utils.getApp(),enableColorRes)
        val disableDrawable = GradientDrawable(
            GradientDrawable.Orientation.BL_TR,
            intArrayOf(disableColor, disableColor)
        )
        val enableDrawable = GradientDrawable(
            GradientDrawable.Orientation.BL_TR,
            intArrayOf(enableColor, enableColor)
        )
        // Each array is passed to both fills, with the same eight-value corner layout as
        // createBackground.
        disableDrawable.cornerRadii = radius
        enableDrawable.cornerRadii = radius
        stateListDrawable.addState(intArrayOf(state.mRes), enableDrawable)
        stateListDrawable.addState(intArrayOf(), disableDrawable)
        return stateListDrawable
    }

    /**
     * 创建一个渐变色背景Drawable
     * @param colorStart Int 起始颜色
     * @param colorEnd Int   结束颜色
     * @param radius Float 圆角半径
     * @param radiusArray FloatArray 四个角圆角半径
     * @return Drawable
     */
    fun createGradientDrawable(
        @ColorRes colorStart: Int,
        @ColorRes colorEnd: Int,
        radius: Float? = null,
        radiusArray: FloatArray? = null,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM
    ): Drawable {
        val startColor1 = SkinResourcesManager.getColor(Utils.getApp(), colorStart)
        val endColor1 = SkinResourcesManager.getColor(Utils.getApp(), colorEnd)
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            gradientType = GradientDrawable.LINEAR_GRADIENT
            setOrientation(orientation)
            // If both are given, radiusArray is applied after radius, and GradientDrawable uses
            // per-corner radii over a single radius once they are set, so radiusArray wins.
            radius?.let { this.cornerRadius = it }
            radiusArray?.let { cornerRadii = radiusArray }
            // The color runs from colorStart to colorEnd along orientation, which is top to bottom
            // by default.
            colors = intArrayOf(startColor1, endColor1)
        }
    }

    /**
     * mRes is the framework state attribute matched by the first StateListDrawable entry, so the
     * enable drawable shows while the view is selected, checked, or enabled, depending on the
     * value.
     */
    enum class DrawableStates(val mRes: Int) {
        SELECT(android.R.attr.state_selected),
        CHECK(android.R.attr.state_checked),
        ENABLE(android.R.attr.state_enabled)
    }

    open class DividerDrawable(
        val height: Float,
        val width: Float,
        @ColorInt
        color: Int
    ) : ColorDrawable(color) {
        /**
         * Float sizes are truncated toward zero, so a height of 0.5f reports 0 and 2.9f reports 2.
         */
        override fun getIntrinsicHeight(): Int {
            return height.toInt()
        }

        override fun getIntrinsicWidth(): Int {
            return width.toInt()
        }
    }

}
