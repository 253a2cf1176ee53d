package com.landetia.home.core.bean.bill;

/**
 * 水电物管最新一笔费用（getMergeBillRecord 返回）
 * <p>
 * No screen reads its fields yet; Gson skips the keys it does not declare.
 */
public class BillPayBean {
}
