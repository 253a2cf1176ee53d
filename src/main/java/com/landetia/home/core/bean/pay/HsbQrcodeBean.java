package com.landetia.home.core.bean.pay;

/**
 * 支付二维码（appcztchargeorder/saveOne、getAppCztpayorderDetail 返回）
 * <p>
 * No screen reads its fields yet; Gson skips the keys it does not declare.
 */
public class HsbQrcodeBean {
}
