/*
 * Fills the notice from a template containing the two agreement titles. Each title becomes a
 * colored link that opens the matching page in the web view screen. The user's choice goes out
 * through one optional callback. Both buttons hide the dialog before the callback runs.
 */
package cn.bramevik.suiyu.ui.dialog

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import cn.bramevik.suiyu.R
import cn.bramevik.suiyu.databinding.DialogSplashNoticeBinding
import cn.bramevik.suiyu.net.ConstUrl
import cn.bramevik.suiyu.ui.activity.WebViewActivity
import cn.bramevik.suiyu.utils.TextSpanUtils
import com.pridavio.common.widget.dialog.BaseDialog

/**
 * First-launch notice of the user agreement and privacy policy. The user must answer: agree or
 * disagree is reported through the click call, and the dialog closes.
 */
class SplashNoticeDialog(context: Context) : BaseDialog<DialogSplashNoticeBinding>(context) {

    private var clickCall: ((Boolean) -> Unit)? = null

    override fun getResource() = R.layout.dialog_splash_notice

    override fun initView() {
        setRate(0.8f)
        val account = mContext.getString(R.string.account_protocol_content)
        val privacy = mContext.getString(R.string.privacy_protocol_content)
        mBinding.tvContent.text = mContext.getString(R.string.splash_notice_content, account, privacy)
        // Index 0 opens the account agreement; any other index opens the privacy policy.
        TextSpanUtils.deploySpan(mBinding.tvContent, arrayOf(account, privacy),
            ContextCompat.getColor(mContext, R.color.color_light_blue), false) { index ->
            val intent = Intent(mContext, WebViewActivity::class.java)
            intent.putExtra("contentUrl", if (index == 0) ConstUrl.ACCOUNT_URL else ConstUrl.PRIVACY_URL)
            intent.putExtra("title", if (index == 0) "用户协议" else "隐私协议")
            mContext.startActivity(intent)
        }
    }

    override fun initListener() {
        addSetOnClickListener(mBinding.tvAgree)
        addSetOnClickListener(mBinding.tvDisagree)
    }

    override fun doOnClick(v: View?) {
        hideDialog()
        // The answer is true only for the tv_agree view; any other view, or a null one, reports
        // false.
        clickCall?.invoke(v?.id == R.id.tv_agree)
    }

    /**
     * Returns this so the callback can be set in a call chain before the dialog is shown.
     */
    fun setClickCall(call: (Boolean) -> Unit): SplashNoticeDialog {
        clickCall = call
        return this
    }

    override fun getCancelable() = false

    override fun getBackPressHide() = false
}
