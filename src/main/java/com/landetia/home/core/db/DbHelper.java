/*
 * Declares local storage operations over greenDAO entities: login and user records found by
 * account or phone, a user's lock keys, limits per account and lock, typed history entries, and
 * frozen keys per lock. DbHelperImpl implements every method against a shared DaoSession.
 */
package com.landetia.home.core.db;

import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.dao.ConfigData;
import com.landetia.home.core.dao.CztUserData;
import com.landetia.home.core.dao.FrozenKeyData;
import com.landetia.home.core.dao.HistoryData;
import com.landetia.home.core.dao.LoginData;

import java.util.List;

/**
 * Single-record lookups return null when nothing matches, except getHeadPicUrl, which returns an
 * empty string; list lookups return an empty list.
 */
public interface DbHelper {

    //存入登陆信息
    LoginData addLoginData(String account, String loginData);

    //获取登陆信息
    LoginData getLoginData(String phone);

    //存入用户信息
    void addCztUserData(CztUserData cztUserData);

    //获取用户信息
    CztUserData getCztUserData(String phone);

    //存入头像
    void saveHeadPicUrl(String account, String url);

    //获取头像
    String getHeadPicUrl(String account);

    //保存所有Key
    void addAiKeys(String userId, List<AiKeyData> keys);

    //更新门锁信息
    void updateAiKey(AiKeyData aiKeyData);

    //获取配置数据
    ConfigData getConfigData(String account, String lockId);

    /**
     * Writes both limits for the account and lock pair, creating the record when none exists, so a
     * later getConfigData for that pair finds it.
     */
    void updateConfigData(String account, String lockId, int pwdCountLimit, int pwdUseLimit);

    //删除门锁信息
    void removeAiKey(AiKeyData aiKeyData);

    //获取门锁个数
    long getUserKeyCount(String userId);

    //获取用户所有钥匙
    List<AiKeyData> getUserKeys(String userId);

    //获取最近使用
    List<AiKeyData> getUserKeysRecently(String userId, int count);

    //通过门锁Id获取Key
    AiKeyData getAiKey(String userId, String lockId);

    //通过排序获取Key
    AiKeyData getAiKey(String userId, int position);

    //保存历史记录
    void saveHistory(String userId, int type, String content);

    //获取历史记录
    List<HistoryData> getHistory(String userId, int type);

    //清除历史记录
    void cleanHistory(String userId, int type);

    //批量保存冻结密码
    void addFrozenKeys(List<FrozenKeyData> frozenKeyDataList);

    //获取冻结密码
    List<FrozenKeyData> getFrozenKeys(String lockId);

    //删除冻结密码
    void removeFrozenKeys(String keyId);

    //清除冻结密码
    void cleanFrozenKeys(String lockId);

}
