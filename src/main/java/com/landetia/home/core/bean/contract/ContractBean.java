package com.landetia.home.core.bean.contract;

/**
 * 租赁合同（appcztusercontract 查询返回）
 * <p>
 * No screen reads its fields yet; Gson skips the keys it does not declare.
 */
public class ContractBean {
}
