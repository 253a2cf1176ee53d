package cn.bramevik.suiyu.utils

/**
 * The lock operations a room grants its user (server operation type key) and the lock module's menu label.
 */
enum class UidtMenu(val key: String, val label: String) {
    KEY_RETURN("KEY_RETURN", "钥匙退还"),
    TEMPORARY_ACCREDIT("TEMPORARY_ACCREDIT", "临时授权"),
    PWD_SETTING("PWD_SETTING", "密码设置"),
    KEY_RECOVERY("KEY_RECOVERY", "钥匙回收"),
    MORE_FUNCTION("MORE_FUNCTION", "更多功能")
}
