/*
 * Collects a name, ID number and country, and saves them as JSON through SPUtils under a key built
 * from the stored user_phone. It then runs face verification and leaves this screen only on
 * success. The country text is filled from AuthCountryActivity's result in onActivityResult.
 */
package cn.bramevik.suiyu.ui.activity

import android.content.Context
import android.content.Intent

import cn.bramevik.suiyu.R
import cn.bramevik.suiyu.databinding.AcAuthenticationBinding
import cn.bramevik.suiyu.utils.ButtonStatusUtils
import cn.bramevik.suiyu.utils.SPUtils
import cn.bramevik.suiyu.utils.UidtManager

import com.pridavio.common.base.BaseActivity
import com.pridavio.common.kt.DrawableBuilder
import com.pridavio.common.kt.JsonBuild
import com.pridavio.common.kt.extend.dp
import com.pridavio.common.kt.extend.jump
import com.pridavio.common.kt.global.TextWatchEntry
import com.pridavio.common.kt.global.bindWatch

class AuthenticationActivity :BaseActivity<AcAuthenticationBinding>() {

    override fun getLayoutId() = R.layout.ac_authentication

    companion object {
        fun start(context: Context?) {
            context?.jump(AuthenticationActivity::class.java)
        }
    }

    override fun initViews() {
        mBinding.groupAuthInfo.background = DrawableBuilder.createBackground(R.color.white, 8.dp)

        ButtonStatusUtils.initBtnEnableLayer(mBinding.btnNext)
        bindWatch(
            mBinding.btnNext,
            TextWatchEntry(mBinding.etAuthCode, 1),
            TextWatchEntry(mBinding.etName, 1)
        )

        mBinding.btnNext.setOnClickListener {
            // Only ID numbers of at least 18 characters reach saveConfig; shorter ones just show a
            // message.
            if (mBinding.etAuthCode.text.length < 18) {
                showMsg("身份证号码长度不符")
            } else {
                saveConfig()
            }
        }
        mBinding.spaceCountry.setOnClickListener {
            AuthCountryActivity.start(this)
        }
    }

    /**
     * The JSON is written before verification starts, so it stays stored even when face
     * verification fails.
     */
    private fun saveConfig() {
        val json = JsonBuild().put("auth_name", mBinding.etName.text.toString())
            .put("auth_code", mBinding.etAuthCode.text.toString())
            .put("auth_country", mBinding.tvCountry.text.toString())
            .json.toString()
        SPUtils.put("auth_${SPUtils.getString("user_phone", "")}", json)
        UidtManager.faceVerify(this, object : UidtManager.FaceVerifyCallback {

            // Success calls UidtManager.start and finishes this screen. Failure only shows the
            // message and leaves the form open for another try.
            override fun onFaceVerifySuccess() {
                showMsg("认证成功")
                UidtManager.start(this@AuthenticationActivity)
                finish()
            }

            override fun onFaceVerifyFailed(state: Int, msg: String) {
                showMsg(msg)
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code 999 set by AuthCountryActivity is checked; the request code is not.
        if (resultCode == 999) {
            mBinding.tvCountry.text = data?.getStringExtra("country")
        }
    }
}
