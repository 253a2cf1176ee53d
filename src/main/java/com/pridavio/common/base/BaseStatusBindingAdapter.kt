/*
 * Puts a FrameLayout in the list's empty-layout slot that holds one view per status: original
 * state, network error, retry, and the adapter's empty view. Each view is tagged with its status
 * string under R.id.custom_tag. The frame is built lazily and filled on the first
 * onCreateViewHolder call, and that same frame is returned whenever the empty-layout viewType is
 * asked for. updateStatus shows only the child whose tag equals the current status, and the
 * Boolean overload works out that status from the data and the network result.
 */
package com.pridavio.common.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding

import com.chad.library.adapter.base.BaseViewHolder
import com.pridavio.common.R
import com.pridavio.common.kt.extend.setVisible
import com.pridavio.common.util.AppStack

abstract class BaseStatusBindingAdapter<P : ViewDataBinding, T>(data: List<T> = ArrayList()) :
    BaseBindingAdapter<P, T>(data) {
    /**
     * Built on first access through value; if mContext is still null, it uses the base context of
     * the top entry in AppStack.
     */
    private val mStatusGroupLayout: Lazy<FrameLayout> = lazy {
        FrameLayout(mContext ?: AppStack.getTopStack().baseContext).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }
    }
    /**
     * Kept so that a status set before the frame is filled is applied once the first
     * onCreateViewHolder call builds it.
     */
    private var mCurrentStatus: String = WidgetStatus.SHOW_ORIGINAL_STATE
    private var mStatusLayoutReady = false

    object WidgetStatus {
        const val SHOW_EMPTY = "show_empty"
        const val SHOW_INTERNET_ERROR = "show_internet_error"
        const val SHOW_INTERNET_ERROR_RETRY = "show_internet_error_retry"
        const val SHOW_ORIGINAL_STATE = "show_original_state"
    }


    /**
     * Matches tags by string equality, so a status with no tagged child hides every child; reading
     * value here builds the frame if it does not exist yet.
     */
    fun updateStatus(status: String) {
        mCurrentStatus = status
        for (i in 0 until mStatusGroupLayout.value.childCount) {
            if (mStatusGroupLayout.value.getChildAt(i).getTag(R.id.custom_tag) == mCurrentStatus) {
                mStatusGroupLayout.value.getChildAt(i).setVisible(true)
            } else {
                mStatusGroupLayout.value.getChildAt(i).setVisible(false)
            }
        }
    }

    /**
     * Example: netSuccess false with no data gives SHOW_INTERNET_ERROR, true with no data gives
     * SHOW_EMPTY, and any data, whatever netSuccess is, gives SHOW_ORIGINAL_STATE; the retry
     * status can only be reached through the String overload.
     */
    fun updateStatus(netSuccess: Boolean) {
        val newStatus = when {
            !netSuccess && data.isEmpty() -> WidgetStatus.SHOW_INTERNET_ERROR
            data.isEmpty() -> {
                WidgetStatus.SHOW_EMPTY
            }
            else -> WidgetStatus.SHOW_ORIGINAL_STATE
        }
        updateStatus(newStatus)
        notifyDataSetChanged()
    }

    /**
     * Clears the frame before adding the three built-in views, so a state view set before the
     * first onCreateViewHolder call is removed here.
     */
    private fun initStatusLayout(viewGroup: ViewGroup?) {
        mStatusGroupLayout.value.removeAllViews()
        setOriginalStateView(R.layout.adapter_original_state, viewGroup)
        setInternetErrorView(R.layout.adapter_internet_error, viewGroup)
        setInternetErrorRetryView(R.layout.adapter_internet_retry, viewGroup)
    }

    /**
     * Replaces any child already tagged with the same status, so calling a setter again swaps that
     * view instead of adding a second one; the new view starts hidden until updateStatus picks it.
     */
    private fun createStateView(res: Int, viewGroup: ViewGroup?, status: String) {
        val statusView = LayoutInflater.from(viewGroup?.context).inflate(res, viewGroup, false)
        statusView.setTag(R.id.custom_tag, status)
        var child: View? = null
        for (i in 0 until mStatusGroupLayout.value.childCount) {
            if (mStatusGroupLayout.value.getChildAt(i).getTag(R.id.custom_tag) == status) {
                child = mStatusGroupLayout.value.getChildAt(i)
                break
            }
        }
        child?.let {
            mStatusGroupLayout.value.removeView(it)
        }
        statusView.setVisible(false)
        mStatusGroupLayout.value.addView(statusView)

    }

    /**
     * Lets callers replace the default layout for a status; with a null viewGroup, LayoutInflater
     * gets a null context.
     */
    fun setOriginalStateView(res: Int, viewGroup: ViewGroup?) {
        createStateView(res, viewGroup, WidgetStatus.SHOW_ORIGINAL_STATE)
    }

    fun setInternetErrorView(res: Int, viewGroup: ViewGroup?) {
        createStateView(res, viewGroup, WidgetStatus.SHOW_INTERNET_ERROR)
    }

    fun setInternetErrorRetryView(res: Int, viewGroup: ViewGroup?) {
        createStateView(res, viewGroup, WidgetStatus.SHOW_INTERNET_ERROR_RETRY)
    }


    @CallSuper
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Keeps mContext set to the RecyclerView's context, so the lazy frame is created with it.
        mContext = parent.context
        // Runs only once, on the first view holder, because the check is on a flag set here.
        if (!mStatusLayoutReady) {
            mStatusLayoutReady = true
            mStatusGroupLayout.value.apply {
                initStatusLayout(this)
                // Adds the view from getEmptyView under the SHOW_EMPTY tag, and skips it if the
                // frame already holds it.
                if (getEmptyView() != null) {
                    if (indexOfChild(getEmptyView()) == -1) {
                        getEmptyView().setTag(R.id.custom_tag, WidgetStatus.SHOW_EMPTY)
                        addView(getEmptyView())
                    }
                }
            }

            // Starting on the current status (the original state by default) hides the other views.
            updateStatus(mCurrentStatus)
        }

        // 1365 为空布局的 viewType，用状态布局替代
        return if (viewType == 1365) {
            // Wraps the shared status frame in place of the parent class's empty-layout holder.
            createBaseViewHolder(mStatusGroupLayout.value)
        } else super.onCreateViewHolder(parent, viewType)
    }

}
