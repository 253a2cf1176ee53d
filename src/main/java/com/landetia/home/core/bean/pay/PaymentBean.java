package com.landetia.home.core.bean.pay;

/**
 * 缴费订单（appcztchargeorder 查询返回）
 * <p>
 * No screen reads its fields yet; Gson skips the keys it does not declare.
 */
public class PaymentBean {
}
