package com.landetia.home.core.bean.contract;

/**
 * 合同图片上传结果（appcztusercontract/uploadImg 返回）
 * <p>
 * No screen reads its fields yet; Gson skips the keys it does not declare.
 */
public class ContractFileBean {
}
