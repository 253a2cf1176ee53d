package com.landetia.home.core.bean.contract;

/**
 * 合同登记/修改结果（appcztusercontract/saveOne、updateRevise 返回）
 * <p>
 * No screen reads its fields yet; Gson skips the keys it does not declare.
 */
public class ContractStartBean {
}
