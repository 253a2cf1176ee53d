/*
 * Maps AiKeyData to the AI_KEY_DATA table for greenDAO. Properties fixes each field's ordinal and
 * column, createTable builds the columns in that order, bindValues writes an entity into a
 * statement, and readEntity builds one back from a cursor row. All of them must agree on one
 * 22-position order: a field's bind index is its ordinal plus one, and its cursor index is offset
 * plus its ordinal. Object fields may be NULL in the table, while int fields are NOT NULL and
 * always bound.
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
 * DAO for table "AI_KEY_DATA".
 * Dates are stored as epoch milliseconds.
 */
public class AiKeyDataDao extends AbstractDao<AiKeyData, Long> {

    /**
     * Table name used by createTable and dropTable, quoted in the SQL.
     */
    public static final String TABLENAME = "AI_KEY_DATA";

    /**
     * Properties of entity AiKeyData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal must equal the column's position in createTable and in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property LockId = new Property(2, String.class, "lockId", false, "LOCK_ID");
        public final static Property Keyid = new Property(3, String.class, "keyid", false, "KEYID");
        public final static Property Keyholder = new Property(4, String.class, "keyholder", false, "KEYHOLDER");
        public final static Property Lockname = new Property(5, String.class, "lockname", false, "LOCKNAME");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property HouseNum = new Property(7, String.class, "houseNum", false, "HOUSE_NUM");
        public final static Property Useraccount = new Property(8, String.class, "useraccount", false, "USERACCOUNT");
        public final static Property Authaccount = new Property(9, String.class, "authaccount", false, "AUTHACCOUNT");
        public final static Property Houseid = new Property(10, String.class, "houseid", false, "HOUSEID");
        /**
         * int-typed properties map to NOT NULL INTEGER columns, which is why bindValues binds them
         * without a null check.
         */
        public final static Property Userrole = new Property(11, int.class, "userrole", false, "USERROLE");
        public final static Property Keytype = new Property(12, int.class, "keytype", false, "KEYTYPE");
        public final static Property Keystate = new Property(13, int.class, "keystate", false, "KEYSTATE");
        public final static Property Enableflag = new Property(14, int.class, "enableflag", false, "ENABLEFLAG");
        public final static Property Holdkeynum = new Property(15, int.class, "holdkeynum", false, "HOLDKEYNUM");
        /**
         * Date properties are stored in INTEGER columns holding epoch milliseconds.
         */
        public final static Property StartDate = new Property(16, java.util.Date.class, "startDate", false, "START_DATE");
        public final static Property ExpireDate = new Property(17, java.util.Date.class, "expireDate", false, "EXPIRE_DATE");
        public final static Property Remarks = new Property(18, String.class, "remarks", false, "REMARKS");
        public final static Property Power = new Property(19, int.class, "power", false, "POWER");
        public final static Property UseDate = new Property(20, java.util.Date.class, "useDate", false, "USE_DATE");
        public final static Property Position = new Property(21, int.class, "position", false, "POSITION");
    }


    public AiKeyDataDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant with a session, for DAOs created through a DaoSession.
     */
    public AiKeyDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here defines the cursor positions read back in readEntity: for example
        // KEYTYPE is column 12, read at offset + 12 and bound at index 13.
        db.execSQL("CREATE TABLE " + constraint + "\"AI_KEY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"LOCK_ID\" TEXT ," + // 2: lockId
                "\"KEYID\" TEXT ," + // 3: keyid
                "\"KEYHOLDER\" TEXT ," + // 4: keyholder
                "\"LOCKNAME\" TEXT ," + // 5: lockname
                "\"ADDRESS\" TEXT ," + // 6: address
                "\"HOUSE_NUM\" TEXT ," + // 7: houseNum
                "\"USERACCOUNT\" TEXT ," + // 8: useraccount
                "\"AUTHACCOUNT\" TEXT ," + // 9: authaccount
                "\"HOUSEID\" TEXT ," + // 10: houseid
                "\"USERROLE\" INTEGER NOT NULL ," + // 11: userrole
                "\"KEYTYPE\" INTEGER NOT NULL ," + // 12: keytype
                "\"KEYSTATE\" INTEGER NOT NULL ," + // 13: keystate
                "\"ENABLEFLAG\" INTEGER NOT NULL ," + // 14: enableflag
                "\"HOLDKEYNUM\" INTEGER NOT NULL ," + // 15: holdkeynum
                "\"START_DATE\" INTEGER ," + // 16: startDate
                "\"EXPIRE_DATE\" INTEGER ," + // 17: expireDate
                "\"REMARKS\" TEXT ," + // 18: remarks
                "\"POWER\" INTEGER NOT NULL ," + // 19: power
                "\"USE_DATE\" INTEGER ," + // 20: useDate
                "\"POSITION\" INTEGER NOT NULL);"); // 21: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; this deletes every stored key.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AI_KEY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AiKeyData entity) {
        // The statement is reused between entities and null fields are skipped rather than bound,
        // so clearing first makes those parameters NULL; without it a null field would keep the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, hence NULL, so the AUTOINCREMENT primary key
        // assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String lockId = entity.getLockId();
        if (lockId != null) {
            stmt.bindString(3, lockId);
        }
 
        String keyid = entity.getKeyid();
        if (keyid != null) {
            stmt.bindString(4, keyid);
        }
 
        String keyholder = entity.getKeyholder();
        if (keyholder != null) {
            stmt.bindString(5, keyholder);
        }
 
        String lockname = entity.getLockname();
        if (lockname != null) {
            stmt.bindString(6, lockname);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
 
        String houseNum = entity.getHouseNum();
        if (houseNum != null) {
            stmt.bindString(8, houseNum);
        }
 
        String useraccount = entity.getUseraccount();
        if (useraccount != null) {
            stmt.bindString(9, useraccount);
        }
 
        String authaccount = entity.getAuthaccount();
        if (authaccount != null) {
            stmt.bindString(10, authaccount);
        }
 
        String houseid = entity.getHouseid();
        if (houseid != null) {
            stmt.bindString(11, houseid);
        }
        // Primitive ints are bound unconditionally at ordinal plus one: userrole, ordinal 11, goes
        // to parameter 12.
        stmt.bindLong(12, entity.getUserrole());
        stmt.bindLong(13, entity.getKeytype());
        stmt.bindLong(14, entity.getKeystate());
        stmt.bindLong(15, entity.getEnableflag());
        stmt.bindLong(16, entity.getHoldkeynum());
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            // A Date is bound as getTime(), so a date one second after the epoch is stored as
            // 1000.
            stmt.bindLong(17, startDate.getTime());
        }
 
        java.util.Date expireDate = entity.getExpireDate();
        if (expireDate != null) {
            stmt.bindLong(18, expireDate.getTime());
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(19, remarks);
        }
        stmt.bindLong(20, entity.getPower());
 
        java.util.Date useDate = entity.getUseDate();
        if (useDate != null) {
            stmt.bindLong(21, useDate.getTime());
        }
        // Parameter 22 is the last column; the count of bound positions must stay equal to the 22
        // columns of createTable.
        stmt.bindLong(22, entity.getPosition());
    }

    /**
     * Same mapping for Android's SQLiteStatement; any change to one bindValues must be repeated in
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AiKeyData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String lockId = entity.getLockId();
        if (lockId != null) {
            stmt.bindString(3, lockId);
        }
 
        String keyid = entity.getKeyid();
        if (keyid != null) {
            stmt.bindString(4, keyid);
        }
 
        String keyholder = entity.getKeyholder();
        if (keyholder != null) {
            stmt.bindString(5, keyholder);
        }
 
        String lockname = entity.getLockname();
        if (lockname != null) {
            stmt.bindString(6, lockname);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
 
        String houseNum = entity.getHouseNum();
        if (houseNum != null) {
            stmt.bindString(8, houseNum);
        }
 
        String useraccount = entity.getUseraccount();
        if (useraccount != null) {
            stmt.bindString(9, useraccount);
        }
 
        String authaccount = entity.getAuthaccount();
        if (authaccount != null) {
            stmt.bindString(10, authaccount);
        }
 
        String houseid = entity.getHouseid();
        if (houseid != null) {
            stmt.bindString(11, houseid);
        }
        stmt.bindLong(12, entity.getUserrole());
        stmt.bindLong(13, entity.getKeytype());
        stmt.bindLong(14, entity.getKeystate());
        stmt.bindLong(15, entity.getEnableflag());
        stmt.bindLong(16, entity.getHoldkeynum());
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(17, startDate.getTime());
        }
 
        java.util.Date expireDate = entity.getExpireDate();
        if (expireDate != null) {
            stmt.bindLong(18, expireDate.getTime());
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(19, remarks);
        }
        stmt.bindLong(20, entity.getPower());
 
        java.util.Date useDate = entity.getUseDate();
        if (useDate != null) {
            stmt.bindLong(21, useDate.getTime());
        }
        stmt.bindLong(22, entity.getPosition());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, because a joined query may place this entity's
        // columns after others.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AiKeyData readEntity(Cursor cursor, int offset) {
        // Object columns are checked with isNull before reading, and int columns are read
        // directly, matching their NOT NULL declaration. The arguments follow the full
        // constructor's order exactly.
        AiKeyData entity = new AiKeyData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lockId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // keyid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // keyholder
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lockname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // houseNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // useraccount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // authaccount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // houseid
            cursor.getInt(offset + 11), // userrole
            cursor.getInt(offset + 12), // keytype
            cursor.getInt(offset + 13), // keystate
            cursor.getInt(offset + 14), // enableflag
            cursor.getInt(offset + 15), // holdkeynum
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // startDate
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // expireDate
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // remarks
            cursor.getInt(offset + 19), // power
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // useDate
            cursor.getInt(offset + 21) // position
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AiKeyData entity, int offset) {
        // Refills an existing entity in place, overwriting all 22 stored fields; the transient
        // password fields are left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLockId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKeyid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setKeyholder(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLockname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHouseNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUseraccount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthaccount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHouseid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserrole(cursor.getInt(offset + 11));
        entity.setKeytype(cursor.getInt(offset + 12));
        entity.setKeystate(cursor.getInt(offset + 13));
        entity.setEnableflag(cursor.getInt(offset + 14));
        entity.setHoldkeynum(cursor.getInt(offset + 15));
        entity.setStartDate(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setExpireDate(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setRemarks(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPower(cursor.getInt(offset + 19));
        entity.setUseDate(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setPosition(cursor.getInt(offset + 21));
     }

    @Override
    protected final Long updateKeyAfterInsert(AiKeyData entity, long rowId) {
        // Writes SQLite's new row id back into the entity, so hasKey turns true and later updates
        // target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AiKeyData entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AiKeyData entity) {
        // Unlike getKey, expects a non-null entity; calling it with null throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on these entities, using the setters
        // in readEntity.
        return true;
    }

}
