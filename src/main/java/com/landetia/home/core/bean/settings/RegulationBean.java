package com.landetia.home.core.bean.settings;

/**
 * 注销条件（whetherCanLogoff 返回）
 * <p>
 * No screen reads its fields yet; Gson skips the keys it does not declare.
 */
public class RegulationBean {
}
