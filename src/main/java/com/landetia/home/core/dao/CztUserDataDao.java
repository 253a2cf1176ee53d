/*
 * Maps CztUserData to the CZT_USER_DATA table for greenDAO. createTable and dropTable manage the
 * schema, bindValues fills insert and update statements, and readKey and readEntity turn cursor
 * rows back into entities. The column order is id, userphone, username, and every bind index is
 * the matching Properties ordinal plus one. After an insert, updateKeyAfterInsert stores the new
 * row id on the entity.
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
 * DAO for table "CZT_USER_DATA".
 * USERPHONE is unique, so insertOrReplace replaces the row of the same phone.
 */
public class CztUserDataDao extends AbstractDao<CztUserData, Long> {

    public static final String TABLENAME = "CZT_USER_DATA";

    /**
     * Properties of entity CztUserData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals must stay in step with the CREATE TABLE column order and the cursor offsets
         * in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userphone = new Property(1, String.class, "userphone", false, "USERPHONE");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
    }


    public CztUserDataDao(DaoConfig config) {
        super(config);
    }

    public CztUserDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The UNIQUE constraint on USERPHONE means a duplicate phone fails a plain INSERT. With
        // INSERT OR REPLACE, SQLite deletes the old row and inserts a new one under a new _id.
        db.execSQL("CREATE TABLE " + constraint + "\"CZT_USER_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERPHONE\" TEXT UNIQUE ," + // 1: userphone
                "\"USERNAME\" TEXT);"); // 2: username
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CZT_USER_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CztUserData entity) {
        // The cached statement must be cleared because null fields are skipped below. Without the
        // clear, a skipped parameter would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userphone = entity.getUserphone();
        if (userphone != null) {
            stmt.bindString(2, userphone);
        }
 
        // A null username leaves parameter 3 NULL, so it is stored as a NULL USERNAME.
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CztUserData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userphone = entity.getUserphone();
        if (userphone != null) {
            stmt.bindString(2, userphone);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this entity's first column in the row, which is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CztUserData readEntity(Cursor cursor, int offset) {
        // Each column is null-checked because all three are nullable in the schema.
        CztUserData entity = new CztUserData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userphone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // username
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CztUserData entity, int offset) {
        // Refreshes an existing instance in place, replacing every field with the current row's
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserphone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(CztUserData entity, long rowId) {
        // For example, if the insert returns row id 12, the entity's id becomes 12 and later
        // updates target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CztUserData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CztUserData entity) {
        // Expects a non-null entity, and reports whether the entity already has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits UPDATE statements on stored users.
        return true;
    }

}
