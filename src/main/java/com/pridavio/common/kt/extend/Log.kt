/*
 * Tag names for log categories; printLog ignores both arguments, so calls print nothing.
 */
package com.pridavio.common.kt.extend

const val TIM_PUSH = "腾讯云推送"
const val TRTC = "语音通话"
const val DEFAULT_PRINT_KEY = "Develop日志"
const val MAP = "地图定位"
const val ALARM_CALL = "拨号通话"

//日志输出已关闭
fun printLog(key: String = DEFAULT_PRINT_KEY, content: String) {

}
