package com.landetia.home.core.bean.contract;

/**
 * 房屋租金记录（insertHouseRent 返回）
 * <p>
 * No screen reads its fields yet; Gson skips the keys it does not declare.
 */
public class HouseRent {
}
