package com.landetia.home.core.bean.settings;

/**
 * 头像上传结果（upUserHeadPhoto 返回）
 * <p>
 * No screen reads its fields yet; Gson skips the keys it does not declare.
 */
public class HeadBean {
}
