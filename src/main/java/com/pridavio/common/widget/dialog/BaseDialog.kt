/*
 * Wraps a CustomDialog around a data-bound layout and gives subclasses hooks for layout, style,
 * position, size and clicks. Callers construct a subclass, chain setters such as setRate, and then
 * call Build. Build inflates getResource, binds it into mBinding, runs initView and initListener,
 * and sizes the window. mDialog, mBinding, show and the click handlers may be used only after
 * Build. Views registered with addSetOnClickListener route clicks through onClick to doOnClick,
 * and dismiss and show events are passed on to the optional hide and show listeners.
 */
package com.pridavio.common.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pridavio.common.R
import com.pridavio.common.util.ToastUtils

/**
 * @desc:  基类 dialog
 */
abstract class BaseDialog<P : ViewDataBinding>(protected var mContext: Context) : CustomDialog.BackPressListener,
    View.OnClickListener {
    /**
     * Only read by the call lambda, and it stays null until setClickListener is used.
     */
    private var mCallback: ((View) -> Unit)? = null /* 点击事件回调 */
    /**
     * 0f means wrap content; any other value is applied in Build as a fraction of the display
     * width.
     */
    private var rate = 0f /* dialog 宽度比例  0f < rate < 1f*/
    private val display: Display = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    protected lateinit var mDialog: CustomDialog /* createDialog */
    protected lateinit var mBinding: P /* binding viewbinding */
    /**
     * Hand this to a view's click handling: it passes the view to mCallback if one is set, then
     * always dismisses the dialog.
     */
    protected val call: (View) -> Unit = {
        mCallback?.invoke(it)
        hideDialog()
    }
    private lateinit var rootView: View /* contentview*/
    protected var vClickListener: OnViewClickListener? = null/* 点击事件 */
    protected var hideListener: OnDialogHideListener? = null/* 隐藏事件 */
    protected var showListener: OnDialogShowListener? = null/* 显示事件 */

    /**
     * @desc :初始化布局文件  初始化控件
     */
    protected abstract fun initView()

    /**
     * @desc :点击事件
     */
    open fun initListener() {}
    /**
     * Receives every click from views registered through addSetOnClickListener; the default does
     * nothing.
     */
    open fun doOnClick(v: View?) {}

    /**
     * @desc :布局文件
     */
    protected abstract fun getResource(): Int

    /**
     * @desc : 设置点击事件回调
     */
    fun setClickListener(call: (View) -> (Unit)): BaseDialog<*> {
        // Not used until the call lambda runs, so it can be set before or after Build.
        mCallback = call
        return this
    }

    /**
     * Build reads this when sizing the window, so set it before Build or from initView, which runs
     * before the sizing step.
     */
    fun setRate(rate: Float): BaseDialog<P> {
        this.rate = rate
        return this
    }

    /**
     * @desc : 获取动画样式   0表示没有动画
     */
    open fun getAnimateStyle(): Int {
        return R.style.dialog_scale_animate_style
    }

    /**
     * @desc : 获取DialogStyle
     */
    open fun getDialogStyle(): Int {
        return R.style.MeDialogStyle
    }

    /**
     * @desc : 创建dialog
     */
    fun <T : BaseDialog<P>> Build(): T {
        // The layout is inflated with no parent, so its root layout params are ignored; the window
        // size set later decides width and height.
        val inflater = LayoutInflater.from(mContext)
        val resource = getResource()
        rootView = inflater.inflate(resource, null)
        // The layout must be a data binding layout; otherwise bind returns null and the !! throws.
        mBinding = DataBindingUtil.bind(rootView)!!
        mDialog = CustomDialog(mContext, getDialogStyle())
        // initView and initListener run before the content is attached and before sizing, so
        // subclasses may read mBinding and call setRate here.
        initView()
        initListener()
        mDialog.setContentView(rootView)
        mDialog.setBackPressListener(this)
        //点击弹窗外部时关闭弹窗
        mDialog.setCanceledOnTouchOutside(true)
        mDialog.setEditFocusHideKeybord(getEditFocusHide())
        //设置窗口弹出位置
        mDialog.window!!.attributes.gravity = getGravity()

        // A style of 0 leaves the theme's default window animation in place.
        if (getAnimateStyle() != 0) {
            mDialog.window?.setWindowAnimations(getAnimateStyle())
        }
        // fitWindow wins and fills the display. Otherwise rate 0 wraps content, and any other rate
        // sets the width to display width times rate, with the height from getDialogHeight. For
        // example, 0.72 on a 1080 px display gives 777 px.
        if (!fitWindow()) {
            if (rate == 0f) {
                mDialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                mDialog.window?.setLayout((display.width * rate).toInt(), getDialogHeight())
            }
        } else {
            //设置弹出dialog 宽度高度
            mDialog.window?.setLayout(display.width, display.height)
        }
        // The same flag also lets onBackPress dismiss the dialog.
        setCancelable(getCancelable())
        mDialog.setOnDismissListener {
            hideListener?.hide()
        }
        mDialog.setOnShowListener {
            showListener?.show()
        }
        // Unchecked cast; T must be the real subclass type, or the cast fails where the result is
        // used.
        return this as T
    }

    /**
     * @desc : dialog 高度
     */
    open fun getDialogHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * @desc : 获取dialog 位置
     */
    open fun getGravity() = Gravity.CENTER

    /**
     * @desc : 编辑框失去焦点时是否隐藏键盘
     */
    protected fun getEditFocusHide() = true

    /**
     * @desc : 是否允许点击dialog外面消失
     */
    open fun getCancelable() = true

    /**
     * @desc : dialog 全屏
     */
    open fun fitWindow() = false

    /**
     * @desc : 按返回键是否消失
     */
    open fun getBackPressHide() = true

    /**
     * @desc : 隐藏dialog
     */
    fun hideDialog() {
        // Goes through CustomDialog.dismiss, which hides the keyboard, and then fires the hide
        // listener.
        mDialog.dismiss()
    }

    fun getContext(): Context {
        return mContext
    }

    protected fun setCancelable(b: Boolean) {
        mDialog.setCancelable(b)
    }

    fun addSetOnClickListener(v: View) {
        v.setOnClickListener(this)
    }

    /**
     * Shows only when the context is an Activity that is not finishing; with any other context,
     * nothing happens.
     */
    fun show() {
        if (mContext is Activity) {
            val activity = mContext as Activity
            if (!activity.isFinishing) {
                mDialog.show()
            }
        }
    }

    fun isShowing(): Boolean {
        return mDialog.isShowing
    }

    fun showMsg(msg: String?) {
        ToastUtils.showShort(msg)
    }

    override fun onClick(v: View?) {
        doOnClick(v)
    }

    override fun onBackPress() {
        // Either flag alone is enough to dismiss; the dialog stays open only when both return
        // false.
        if (getBackPressHide() || getCancelable()) {
            hideDialog()
        }
    }

    fun getRootView(): View {
        return rootView
    }

    interface OnViewClickListener {
        fun onClick(v: View?)
    }

    /**
     * Stored for subclasses; this class never calls vClickListener itself.
     */
    fun <T : BaseDialog<P>> setOnViewClickListener(l: OnViewClickListener?): T {
        vClickListener = l
        return this as T
    }

    interface OnDialogHideListener {
        fun hide()
    }

    fun <T : BaseDialog<P>> setDialogHideListener(l: OnDialogHideListener?): T {
        hideListener = l
        return this as T
    }

    interface OnDialogShowListener {
        fun show()
    }

    fun <T : BaseDialog<P>> setDialogShowListener(l: OnDialogShowListener?): T {
        this.showListener = l
        return this as T
    }
}
