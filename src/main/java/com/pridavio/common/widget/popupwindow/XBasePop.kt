/*
 * Base popup that inflates a data-binding layout while it is being constructed and keeps the
 * binding in mBinding for subclasses. Subclasses supply the layout through getLayoutRes and set up
 * their views in initWidget, which runs only when Build() is called. A width of -1 becomes the
 * screen width minus getHoriMargin, and showing or dismissing uses a 100 ms fade plus a slide from
 * or to the top.
 */
package com.pridavio.common.widget.popupwindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

abstract class XBasePop<P : ViewDataBinding>(
    context: Context,
    width: Int = -2,
    height: Int = -2,
    fade: Boolean = true,
) : BasePopupWindow(context, width, height) {
    lateinit var mBinding: P

    init {
        setPopupFadeEnable(fade)
        // getLayoutRes runs here, before subclass properties are initialised, so overrides must
        // not read subclass state.
        setContentView(onCreateContentView())
    }

    /**
     * The cast is unchecked, so T must match the actual subclass or the caller fails with a
     * ClassCastException.
     */
    fun <T : XBasePop<P>> Build(): T {
        initWidget()
        return this as T
    }

    abstract fun initWidget()


    /**
     * Left ([0]) and right ([1]) margins, subtracted from the screen width when the width is -1.
     */
    open fun getHoriMargin(): FloatArray {
        return floatArrayOf(0f, 0f)
    }

    /**
     * 获取屏幕宽度
     */
    @Suppress("DEPRECATION")
    private fun getScreenWidth(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return wm.defaultDisplay.width
    }

    override fun setWidth(width: Int): BasePopupWindow {
        return if (width == -1) {
            // Example: a screen 1080 wide with margins 24f and 16f gives 1040; fractions are
            // truncated.
            super.setWidth(getScreenWidth() - getHoriMargin()[0].toInt() - getHoriMargin()[1].toInt())
        } else {
            super.setWidth(width)
        }
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    fun onCreateContentView(): View {
        mBinding =
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), getLayoutRes(), null, false) as P
        return mBinding.root
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN.duration(100))
            .withTranslation(TranslationConfig.FROM_TOP.duration(100)).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT.duration(100))
            .withTranslation(TranslationConfig.TO_TOP.duration(100)).toDismiss()
    }

}
