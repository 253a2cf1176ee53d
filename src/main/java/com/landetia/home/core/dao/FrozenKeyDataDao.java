/*
 * Maps FrozenKeyData to the FROZEN_KEY_DATA table for greenDAO. createTable and dropTable build
 * and remove the table, bindValues copies an entity into a prepared statement, and readKey and
 * readEntity copy a cursor row back. Everything follows the column order id, lockId, keyid,
 * useraccount, and bind indexes are the ordinals plus one because SQL parameters start at 1. Once
 * an insert returns, updateKeyAfterInsert writes the new row id into the entity.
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
 * DAO for table "FROZEN_KEY_DATA".
 */
public class FrozenKeyDataDao extends AbstractDao<FrozenKeyData, Long> {

    public static final String TABLENAME = "FROZEN_KEY_DATA";

    /**
     * Properties of entity FrozenKeyData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes _id the key. The other ordinals match the
         * CREATE TABLE order and the cursor offsets read below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LockId = new Property(1, String.class, "lockId", false, "LOCK_ID");
        public final static Property Keyid = new Property(2, String.class, "keyid", false, "KEYID");
        public final static Property Useraccount = new Property(3, String.class, "useraccount", false, "USERACCOUNT");
    }


    public FrozenKeyDataDao(DaoConfig config) {
        super(config);
    }

    public FrozenKeyDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three text columns are nullable and none is unique, so rows may repeat and may have
        // missing fields.
        db.execSQL("CREATE TABLE " + constraint + "\"FROZEN_KEY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOCK_ID\" TEXT ," + // 1: lockId
                "\"KEYID\" TEXT ," + // 2: keyid
                "\"USERACCOUNT\" TEXT);"); // 3: useraccount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FROZEN_KEY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FrozenKeyData entity) {
        // The reused statement must be cleared first. Each null field below skips its bind, and a
        // skipped parameter would otherwise keep the value from the previous entity rather than
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lockId = entity.getLockId();
        if (lockId != null) {
            stmt.bindString(2, lockId);
        }
 
        String keyid = entity.getKeyid();
        if (keyid != null) {
            stmt.bindString(3, keyid);
        }
 
        // A null account leaves parameter 4 NULL, so USERACCOUNT is stored as NULL.
        String useraccount = entity.getUseraccount();
        if (useraccount != null) {
            stmt.bindString(4, useraccount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FrozenKeyData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lockId = entity.getLockId();
        if (lockId != null) {
            stmt.bindString(2, lockId);
        }
 
        String keyid = entity.getKeyid();
        if (keyid != null) {
            stmt.bindString(3, keyid);
        }
 
        String useraccount = entity.getUseraccount();
        if (useraccount != null) {
            stmt.bindString(4, useraccount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index where this entity's columns start, so offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FrozenKeyData readEntity(Cursor cursor, int offset) {
        // Every column is null-checked, because the schema declares none of them NOT NULL.
        FrozenKeyData entity = new FrozenKeyData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lockId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // keyid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // useraccount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FrozenKeyData entity, int offset) {
        // Overwrites all four fields of an existing instance from the current row, so the instance
        // matches what is stored.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLockId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKeyid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUseraccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(FrozenKeyData entity, long rowId) {
        // For example, if SQLite stores a new row as row id 5, the entity's id becomes 5, and
        // hasKey then returns true for it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FrozenKeyData entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FrozenKeyData entity) {
        // Expects a non-null entity, and is true only once an id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for frozen key rows.
        return true;
    }

}
