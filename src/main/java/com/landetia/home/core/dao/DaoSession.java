/*
 * Holds one greenDAO data-access object for each of six entity types, all working over the same
 * Database. The constructor clones each DAO's config from the supplied map and gives the clone an
 * identity scope of the requested type. It then builds the DAO over that config and registers it
 * under its entity class, so the generic AbstractDaoSession methods reach the right DAO. clear()
 * empties all six identity scopes, and the getters return the same DAO instances on every call.
 */
package com.landetia.home.core.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Configs are kept as fields so that clear() can reach each DAO's identity scope later.
     */
    private final DaoConfig aiKeyDataDaoConfig;
    private final DaoConfig configDataDaoConfig;
    private final DaoConfig cztUserDataDaoConfig;
    private final DaoConfig frozenKeyDataDaoConfig;
    private final DaoConfig historyDataDaoConfig;
    private final DaoConfig loginDataDaoConfig;

    private final AiKeyDataDao aiKeyDataDao;
    private final ConfigDataDao configDataDao;
    private final CztUserDataDao cztUserDataDao;
    private final FrozenKeyDataDao frozenKeyDataDao;
    private final HistoryDataDao historyDataDao;
    private final LoginDataDao loginDataDao;

    /**
     * daoConfigMap must hold an entry for each of the six DAO classes; a missing one makes get
     * return null and clone throw NullPointerException. Cloning keeps the identity scope set up
     * below private to this session.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        aiKeyDataDaoConfig = daoConfigMap.get(AiKeyDataDao.class).clone();
        aiKeyDataDaoConfig.initIdentityScope(type);

        configDataDaoConfig = daoConfigMap.get(ConfigDataDao.class).clone();
        configDataDaoConfig.initIdentityScope(type);

        cztUserDataDaoConfig = daoConfigMap.get(CztUserDataDao.class).clone();
        cztUserDataDaoConfig.initIdentityScope(type);

        frozenKeyDataDaoConfig = daoConfigMap.get(FrozenKeyDataDao.class).clone();
        frozenKeyDataDaoConfig.initIdentityScope(type);

        historyDataDaoConfig = daoConfigMap.get(HistoryDataDao.class).clone();
        historyDataDaoConfig.initIdentityScope(type);

        loginDataDaoConfig = daoConfigMap.get(LoginDataDao.class).clone();
        loginDataDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO receives
        // its config when it is constructed.
        aiKeyDataDao = new AiKeyDataDao(aiKeyDataDaoConfig, this);
        configDataDao = new ConfigDataDao(configDataDaoConfig, this);
        cztUserDataDao = new CztUserDataDao(cztUserDataDaoConfig, this);
        frozenKeyDataDao = new FrozenKeyDataDao(frozenKeyDataDaoConfig, this);
        historyDataDao = new HistoryDataDao(historyDataDaoConfig, this);
        loginDataDao = new LoginDataDao(loginDataDaoConfig, this);

        registerDao(AiKeyData.class, aiKeyDataDao);
        registerDao(ConfigData.class, configDataDao);
        registerDao(CztUserData.class, cztUserDataDao);
        registerDao(FrozenKeyData.class, frozenKeyDataDao);
        registerDao(HistoryData.class, historyDataDao);
        registerDao(LoginData.class, loginDataDao);
    }
    
    /**
     * Drops the cached entity objects of all six DAOs without touching stored rows, so later loads
     * build new objects from the database.
     */
    public void clear() {
        aiKeyDataDaoConfig.clearIdentityScope();
        configDataDaoConfig.clearIdentityScope();
        cztUserDataDaoConfig.clearIdentityScope();
        frozenKeyDataDaoConfig.clearIdentityScope();
        historyDataDaoConfig.clearIdentityScope();
        loginDataDaoConfig.clearIdentityScope();
    }

    public AiKeyDataDao getAiKeyDataDao() {
        return aiKeyDataDao;
    }

    public ConfigDataDao getConfigDataDao() {
        return configDataDao;
    }

    public CztUserDataDao getCztUserDataDao() {
        return cztUserDataDao;
    }

    public FrozenKeyDataDao getFrozenKeyDataDao() {
        return frozenKeyDataDao;
    }

    public HistoryDataDao getHistoryDataDao() {
        return historyDataDao;
    }

    public LoginDataDao getLoginDataDao() {
        return loginDataDao;
    }

}
