package cn.bramevik.suiyu.utils

import android.app.Activity
import android.content.Context
import cn.bramevik.suiyu.bean.LockHouseMenu
import com.landetia.home.app.Constants
import com.landetia.home.core.bean.UserInfo
import com.landetia.home.ui.main.UidtSDKActivity
import com.landetia.home.verification.FaceVerify
import org.json.JSONObject

/**
 * The app's only way into the lock module: face verification and the module's main screen, for
 * the user stored in SPUtils. The module itself is initialised once by MyApplication.
 */
object UidtManager {

    /** The app's id on the lock platform. */
    private const val APP_ID = "YOUR_UIDT_APP_ID"

    private var faceVerifyReady = false

    interface FaceVerifyCallback {
        fun onFaceVerifySuccess()
        fun onFaceVerifyFailed(state: Int, msg: String)
    }

    /**
     * Verifies the stored user's face against the name and ID number saved by AuthenticationActivity
     * under "auth_<phone>".
     */
    fun faceVerify(context: Context?, callback: FaceVerifyCallback) {
        context ?: return
        if (!faceVerifyReady) {
            faceVerifyReady = FaceVerify.init(context, APP_ID)
        }
        Constants.APP_ID = APP_ID
        val phone = SPUtils.getString("user_phone", "")
        val auth = JSONObject(SPUtils.getString("auth_$phone", "").ifEmpty { "{}" })
        FaceVerify.start(context, phone, auth.optString("auth_name"), auth.optString("auth_code")) { code, msg ->
            if (code == 0) callback.onFaceVerifySuccess() else callback.onFaceVerifyFailed(code, msg ?: "")
        }
    }

    /**
     * Opens the module for the stored user; menus are the lock operations each of the user's rooms
     * allows (none when null).
     */
    @JvmOverloads
    fun start(activity: Activity?, menus: List<LockHouseMenu>? = null) {
        activity ?: return
        val userInfo = UserInfo()
        userInfo.appid = APP_ID
        userInfo.phone = SPUtils.getString("user_phone", "")
        userInfo.menus = HashMap()
        menus?.forEach { room ->
            userInfo.menus[room.qmHouseId] = room.menus?.joinToString(",") { it.label } ?: ""
        }
        UidtSDKActivity.start(activity, userInfo)
    }
}
