/*
 * Maps ConfigData to the CONFIG_DATA table for greenDAO. createTable and dropTable manage the
 * schema, bindValues writes an entity into a prepared statement, and readKey and readEntity
 * rebuild it from a cursor. All of these rely on the same column order: id, account, lockId,
 * pwdcountlimit, pwduselimit. Statement indexes are the Properties ordinals plus one, because SQL
 * parameters start at 1. After an insert, the base class calls updateKeyAfterInsert so the entity
 * carries its new row id.
 */
package com.landetia.home.core.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "CONFIG_DATA".
 */
public class ConfigDataDao extends AbstractDao<ConfigData, Long> {

    public static final String TABLENAME = "CONFIG_DATA";

    /**
     * Properties of entity ConfigData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make _id the key column. Every ordinal here must
         * match the CREATE TABLE order and the cursor offsets used below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property LockId = new Property(2, String.class, "lockId", false, "LOCK_ID");
        public final static Property Pwdcountlimit = new Property(3, int.class, "pwdcountlimit", false, "PWDCOUNTLIMIT");
        public final static Property Pwduselimit = new Property(4, int.class, "pwduselimit", false, "PWDUSELIMIT");
    }


    public ConfigDataDao(DaoConfig config) {
        super(config);
    }

    public ConfigDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "CONFIG_DATA"
        // (...), so it does nothing on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT ," + // 1: account
                "\"LOCK_ID\" TEXT ," + // 2: lockId
                "\"PWDCOUNTLIMIT\" INTEGER NOT NULL ," + // 3: pwdcountlimit
                "\"PWDUSELIMIT\" INTEGER NOT NULL);"); // 4: pwduselimit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigData entity) {
        // The statement is reused, so it must be cleared first. A null field skips its bind, and
        // without the clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound (NULL), so SQLite assigns the next row id on
            // insert.
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String lockId = entity.getLockId();
        if (lockId != null) {
            stmt.bindString(3, lockId);
        }
        // The two limits are bound unconditionally because they are primitives and cannot be null,
        // which matches their NOT NULL columns.
        stmt.bindLong(4, entity.getPwdcountlimit());
        stmt.bindLong(5, entity.getPwduselimit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String lockId = entity.getLockId();
        if (lockId != null) {
            stmt.bindString(3, lockId);
        }
        stmt.bindLong(4, entity.getPwdcountlimit());
        stmt.bindLong(5, entity.getPwduselimit());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ConfigData readEntity(Cursor cursor, int offset) {
        // Text columns that are NULL become null fields. The two int columns are read without a
        // null check because the schema forbids NULL in them.
        ConfigData entity = new ConfigData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lockId
            cursor.getInt(offset + 3), // pwdcountlimit
            cursor.getInt(offset + 4) // pwduselimit
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConfigData entity, int offset) {
        // Overwrites every field of an existing instance from the current cursor row, so the
        // object ends up matching that row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLockId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPwdcountlimit(cursor.getInt(offset + 3));
        entity.setPwduselimit(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(ConfigData entity, long rowId) {
        // For example, an entity with a null id that SQLite stores as row 7 gets id 7 here, so a
        // later update or delete can find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConfigData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConfigData entity) {
        // Expects a non-null entity. It returns true once an id is present, whether set by the
        // caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run UPDATE statements for these entities.
        return true;
    }

}
