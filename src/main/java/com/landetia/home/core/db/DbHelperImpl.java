/*
 * Implements DbHelper with greenDAO: each method takes one entity's DAO from a shared DaoSession
 * and runs an insert, update, delete or query-builder call on it. Login records arrive as JSON and
 * are parsed with Gson. Some methods call detachAll first so they work on rows read from the
 * database rather than on objects cached in the identity scope. addAiKeys replaces a user's whole
 * key set but carries some stored fields over to keys that already existed.
 */
package com.landetia.home.core.db;

import com.google.gson.Gson;
import com.landetia.home.app.UidtApp;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.dao.AiKeyDataDao;
import com.landetia.home.core.dao.ConfigData;
import com.landetia.home.core.dao.ConfigDataDao;
import com.landetia.home.core.dao.CztUserData;
import com.landetia.home.core.dao.CztUserDataDao;
import com.landetia.home.core.dao.DaoSession;
import com.landetia.home.core.dao.FrozenKeyData;
import com.landetia.home.core.dao.FrozenKeyDataDao;
import com.landetia.home.core.dao.HistoryData;
import com.landetia.home.core.dao.HistoryDataDao;
import com.landetia.home.core.dao.LoginData;
import com.landetia.home.core.dao.LoginDataDao;

import java.util.List;

import javax.inject.Inject;

public class DbHelperImpl implements DbHelper {

    /**
     * Fetched from the application singleton when the object is created, so UidtApp must have
     * built its session first; all methods share this session and its caches.
     */
    private DaoSession daoSession = UidtApp.getInstance().getDaoSession();

    @Inject
    DbHelperImpl() {
    }

    /**
     * The caller's account overrides any parsed one, and insertOrReplace replaces a stored row
     * with the same key. A null loginData makes Gson return null, and setAccount then throws
     * NullPointerException.
     */
    @Override
    public LoginData addLoginData(String account, String loginData) {
        LoginData loginBean = new Gson().fromJson(loginData, LoginData.class);
        loginBean.setAccount(account);
        daoSession.getLoginDataDao().insertOrReplace(loginBean);
        return loginBean;
    }

    /**
     * unique() returns null when no row has the account and throws DaoException when several do;
     * the other unique() lookups in this class behave the same way.
     */
    @Override
    public LoginData getLoginData(String account) {
        return daoSession.getLoginDataDao().queryBuilder()
                .where(LoginDataDao.Properties.Account.eq(account))
                .unique();
    }

    @Override
    public void addCztUserData(CztUserData cztUserData) {
        daoSession.getCztUserDataDao().insertOrReplace(cztUserData);
    }

    @Override
    public CztUserData getCztUserData(String userPhone) {
        return daoSession.getCztUserDataDao().queryBuilder().where(CztUserDataDao.Properties.Userphone.eq(userPhone)).unique();
    }

    /**
     * Only changes an existing login row; when none exists for the account, the URL is dropped
     * rather than inserted.
     */
    @Override
    public void saveHeadPicUrl(String account, String url) {
        LoginData loginData = daoSession.getLoginDataDao().queryBuilder()
                .where(LoginDataDao.Properties.Account.eq(account))
                .unique();
        if (loginData == null) {
            return;
        }
        loginData.setHeadphoto(url);
        daoSession.getLoginDataDao().update(loginData);
    }

    @Override
    public String getHeadPicUrl(String account) {
        LoginData loginData = daoSession.getLoginDataDao().queryBuilder()
                .where(LoginDataDao.Properties.Account.eq(account))
                .unique();
        return loginData != null ? loginData.getHeadphoto() : "";
    }

    /**
     * Keys are matched by lockId, and the first incoming key with a stored key's lockId takes its
     * values. For example, with stored A at position 2 and incoming A and C, A gets position 2
     * while C keeps what it arrived with.
     */
    @Override
    public void addAiKeys(String userId, List<AiKeyData> keys) {
        List<AiKeyData> dbKeys = daoSession.getAiKeyDataDao().queryBuilder().where(AiKeyDataDao.Properties.UserId.eq(userId)).list();
        // Carry local-only fields over from stored keys to the new ones
        for (AiKeyData db : dbKeys) {
            for (AiKeyData key : keys) {
                if (db.getLockId().equals(key.getLockId())) {
                    key.setPower(db.getPower());
                    key.setUseDate(db.getUseDate());
                    key.setPosition(db.getPosition());
                    key.setRemarks(db.getRemarks());
                    break;
                }
            }
        }

        // All of the user's stored keys are then deleted, so locks absent from keys disappear, and
        // keys is written afresh in one transaction.
        daoSession.getAiKeyDataDao().queryBuilder()
                .where(AiKeyDataDao.Properties.UserId.eq(userId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        daoSession.getAiKeyDataDao().insertOrReplaceInTx(keys);
    }

    @Override
    public void updateAiKey(AiKeyData aiKeyData) {
        daoSession.getAiKeyDataDao().update(aiKeyData);
    }

    @Override
    public ConfigData getConfigData(String account, String lockId) {
        return daoSession.getConfigDataDao().queryBuilder()
                .where(ConfigDataDao.Properties.Account.eq(account), ConfigDataDao.Properties.LockId.eq(lockId))
                .unique();
    }

    /**
     * detachAll drops cached ConfigData objects so the query reflects the database. With no row, a
     * new entity is filled and save inserts it; otherwise both limits are overwritten and update
     * writes the row.
     */
    @Override
    public void updateConfigData(String account, String lockId, int pwdCountLimit, int pwdUseLimit) {
        daoSession.getConfigDataDao().detachAll();
        ConfigData configData = daoSession.getConfigDataDao().queryBuilder()
                .where(ConfigDataDao.Properties.Account.eq(account), ConfigDataDao.Properties.LockId.eq(lockId))
                .unique();
        if (configData == null) {
            configData = new ConfigData();
            configData.setAccount(account);
            configData.setLockId(lockId);
            configData.setPwdcountlimit(pwdCountLimit);
            configData.setPwduselimit(pwdUseLimit);
            daoSession.getConfigDataDao().save(configData);
        } else {
            configData.setPwdcountlimit(pwdCountLimit);
            configData.setPwduselimit(pwdUseLimit);
            daoSession.getConfigDataDao().update(configData);
        }
    }

    @Override
    public void removeAiKey(AiKeyData aiKeyData) {
        daoSession.getAiKeyDataDao().delete(aiKeyData);
    }

    /**
     * Skips keys whose Keystate is 1, so the count can be smaller than getUserKeys(userId).size().
     */
    @Override
    public long getUserKeyCount(String userId) {
        return daoSession.getAiKeyDataDao().queryBuilder()
                .where(AiKeyDataDao.Properties.UserId.eq(userId), AiKeyDataDao.Properties.Keystate.notEq(1))
                .count();
    }

    @Override
    public List<AiKeyData> getUserKeys(String userId) {
        return daoSession.getAiKeyDataDao().queryBuilder()
                .where(AiKeyDataDao.Properties.UserId.eq(userId))
                .orderAsc(AiKeyDataDao.Properties.Address, AiKeyDataDao.Properties.HouseNum)
                .list();
    }

    /**
     * Most recently used keys come first; keys with the same UseDate follow Position ascending,
     * and limit caps the result at count rows.
     */
    @Override
    public List<AiKeyData> getUserKeysRecently(String userId, int count) {
        return daoSession.getAiKeyDataDao().queryBuilder()
                .where(AiKeyDataDao.Properties.UserId.eq(userId))
                .orderDesc(AiKeyDataDao.Properties.UseDate)
                .orderAsc(AiKeyDataDao.Properties.Position)
                .limit(count).list();
    }

    /**
     * detachAll makes the query build new objects from the rows instead of returning instances a
     * caller may have changed.
     */
    @Override
    public AiKeyData getAiKey(String userId, String lockId) {
        daoSession.getAiKeyDataDao().detachAll();
        AiKeyData key = daoSession.getAiKeyDataDao().queryBuilder()
                .where(AiKeyDataDao.Properties.UserId.eq(userId), AiKeyDataDao.Properties.LockId.eq(lockId))
                .unique();
        return key;
    }

    /**
     * Uses the same order as getUserKeysRecently and indexes into it, so position 0 is the most
     * recently used key. With three keys, position 3 returns null; a negative position makes
     * List.get throw IndexOutOfBoundsException.
     */
    @Override
    public AiKeyData getAiKey(String userId, int position) {
        daoSession.getAiKeyDataDao().detachAll();
        List<AiKeyData> queryAll = daoSession.getAiKeyDataDao().queryBuilder()
                .where(AiKeyDataDao.Properties.UserId.eq(userId))
                .orderDesc(AiKeyDataDao.Properties.UseDate)
                .orderAsc(AiKeyDataDao.Properties.Position).list();
        return queryAll.size() <= position ? null : queryAll.get(position);
    }

    /**
     * Each call stores a new entry built from the arguments; older entries of the same user and
     * type remain until cleanHistory removes them.
     */
    @Override
    public void saveHistory(String userId, int type, String content) {
        HistoryData historyData = new HistoryData();
        historyData.setContent(content);
        historyData.setType(type);
        historyData.setUserId(userId);
        daoSession.getHistoryDataDao().insertOrReplace(historyData);
    }

    @Override
    public List<HistoryData> getHistory(String userId, int type) {
        return daoSession.getHistoryDataDao().queryBuilder()
                .where(HistoryDataDao.Properties.UserId.eq(userId), HistoryDataDao.Properties.Type.eq(type))
                .orderDesc(HistoryDataDao.Properties.Id)
                .list();
    }

    /**
     * Deletes in SQL without detaching, so HistoryData objects already loaded stay in the identity
     * scope after their rows are gone.
     */
    @Override
    public void cleanHistory(String userId, int type) {
        daoSession.getHistoryDataDao().queryBuilder()
                .where(HistoryDataDao.Properties.UserId.eq(userId), HistoryDataDao.Properties.Type.eq(type))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * saveInTx writes the whole list in one transaction, inserting entities that have no key and
     * updating those that have one.
     */
    @Override
    public void addFrozenKeys(List<FrozenKeyData> frozenKeyDataList) {
        daoSession.getFrozenKeyDataDao().saveInTx(frozenKeyDataList);
    }

    @Override
    public List<FrozenKeyData> getFrozenKeys(String lockId) {
        return daoSession.getFrozenKeyDataDao().queryBuilder()
                .where(FrozenKeyDataDao.Properties.LockId.eq(lockId))
                .orderDesc(FrozenKeyDataDao.Properties.Id).list();
    }

    /**
     * Removes every row with this Keyid, whatever its lock; cleanFrozenKeys instead removes all
     * rows of one lock.
     */
    @Override
    public void removeFrozenKeys(String keyId) {
        daoSession.getFrozenKeyDataDao().queryBuilder()
                .where(FrozenKeyDataDao.Properties.Keyid.eq(keyId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void cleanFrozenKeys(String lockId) {
        daoSession.getFrozenKeyDataDao().queryBuilder()
                .where(FrozenKeyDataDao.Properties.LockId.eq(lockId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

}
