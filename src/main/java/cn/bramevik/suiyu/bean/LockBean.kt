/*
 * User role codes that LockHouseMenu.userType returns for a house menu.
 */
package cn.bramevik.suiyu.bean

const val USER_TYPE_NONE = -1
const val USER_TYPE_TENANTS = 1
const val USER_TYPE_ADAMIN = 2
const val USER_TYPE_VISITORS = 3
