/*
 * Holds a house id and its allowed operation keys, and derives the matching UidtMenu entries and a
 * user role code from them.
 */
package cn.bramevik.suiyu.bean

import cn.bramevik.suiyu.utils.UidtMenu

data class LockHouseMenu(
    val qmHouseId: String,
    val enumOperationTypes: List<String>?
) {
    val menus: List<UidtMenu>?
        get() = UidtMenu.values()?.filter { enumOperationTypes?.contains(it.key) ?: false }

    /**
     * No menus, including a null key list, gives USER_TYPE_NONE; a lone TEMPORARY_ACCREDIT gives
     * 2, a lone PWD_SETTING gives 3, anything else 1.
     */
    val userType: Int
        get() = menus?.run {
            when {
                isNullOrEmpty() -> USER_TYPE_NONE
                size == 1 && contains(UidtMenu.TEMPORARY_ACCREDIT) -> USER_TYPE_ADAMIN
                size==1 && contains(UidtMenu.PWD_SETTING) -> USER_TYPE_VISITORS
                else -> USER_TYPE_TENANTS
            }
        } ?: USER_TYPE_NONE

}
