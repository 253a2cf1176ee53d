/*
 * Fixed web page addresses for the privacy and account pages.
 */
package cn.bramevik.suiyu.net

object ConstUrl {

    val PRIVACY_URL = "https://iosapi.lockapp.example/privacy.html"

    val ACCOUNT_URL = "https://appapi.lockapp.example/user.html"
}
