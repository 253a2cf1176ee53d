package com.landetia.home.core.bean.pay;

/**
 * 结算账户（appcztbusinesslistuser/queryByAccount 返回）
 * <p>
 * No screen reads its fields yet; Gson skips the keys it does not declare.
 */
public class HsbAccountBean {
}
