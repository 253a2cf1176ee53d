/*
 * Maps LoginData objects to rows of the LOGIN_DATA table and back for the AbstractDao base class,
 * with 29 columns in one fixed order. The same order is followed by the Properties ordinals, the
 * CREATE TABLE column list, the 1-based parameters in both bindValues methods, and the 0-based
 * cursor positions in both readEntity methods. A column added or moved must therefore change in
 * all five places. An insert binds through bindValues, and then updateKeyAfterInsert writes the
 * new row id into the entity. Loading goes through readEntity.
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
 * DAO for table "LOGIN_DATA".
 * ACCOUNT is unique, so insertOrReplace of a new login of the same account replaces its row.
 */
public class LoginDataDao extends AbstractDao<LoginData, Long> {

    /**
     * The CREATE and DROP statements below spell the table name out literally rather than reading
     * this constant, so renaming must touch both.
     */
    public static final String TABLENAME = "LOGIN_DATA";

    /**
     * Properties of entity LoginData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, mapped to _id. Each later ordinal equals the column's position
         * relative to the cursor offset. For example, Headphoto at 28 is read at offset+28 and
         * bound at parameter 29.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        /**
         * String properties such as this one are nullable: bindValues skips them when null, and
         * readEntity maps a NULL column back to null.
         */
        public final static Property Customid = new Property(2, String.class, "customid", false, "CUSTOMID");
        public final static Property Contactaddress = new Property(3, String.class, "contactaddress", false, "CONTACTADDRESS");
        /**
         * Int-typed properties are primitive fields, always bound and declared NOT NULL in the
         * table. There are seven: authmethod, pwduselimit, pwdcountlimit, unauthlongtime,
         * customstatus, customtype and maxlockcount.
         */
        public final static Property Authmethod = new Property(4, int.class, "authmethod", false, "AUTHMETHOD");
        public final static Property Memo = new Property(5, String.class, "memo", false, "MEMO");
        public final static Property Pwduselimit = new Property(6, int.class, "pwduselimit", false, "PWDUSELIMIT");
        public final static Property Landlordopenright = new Property(7, String.class, "landlordopenright", false, "LANDLORDOPENRIGHT");
        public final static Property Pwdcountlimit = new Property(8, int.class, "pwdcountlimit", false, "PWDCOUNTLIMIT");
        public final static Property Grantkeymode = new Property(9, String.class, "grantkeymode", false, "GRANTKEYMODE");
        public final static Property Modifymangeuserid = new Property(10, String.class, "modifymangeuserid", false, "MODIFYMANGEUSERID");
        public final static Property Unregistertime = new Property(11, String.class, "unregistertime", false, "UNREGISTERTIME");
        public final static Property Unauthlongtime = new Property(12, int.class, "unauthlongtime", false, "UNAUTHLONGTIME");
        public final static Property Faceauthrandom = new Property(13, String.class, "faceauthrandom", false, "FACEAUTHRANDOM");
        public final static Property Tempkeymaxtime = new Property(14, String.class, "tempkeymaxtime", false, "TEMPKEYMAXTIME");
        public final static Property Modifytime = new Property(15, String.class, "modifytime", false, "MODIFYTIME");
        public final static Property Createtime = new Property(16, String.class, "createtime", false, "CREATETIME");
        public final static Property Createmanageruserid = new Property(17, String.class, "createmanageruserid", false, "CREATEMANAGERUSERID");
        public final static Property Customstatus = new Property(18, int.class, "customstatus", false, "CUSTOMSTATUS");
        public final static Property Nbupdataurl = new Property(19, String.class, "nbupdataurl", false, "NBUPDATAURL");
        public final static Property Customtype = new Property(20, int.class, "customtype", false, "CUSTOMTYPE");
        public final static Property Maxlockcount = new Property(21, int.class, "maxlockcount", false, "MAXLOCKCOUNT");
        public final static Property Contactphone = new Property(22, String.class, "contactphone", false, "CONTACTPHONE");
        public final static Property Customname = new Property(23, String.class, "customname", false, "CUSTOMNAME");
        public final static Property Pushsrvurl = new Property(24, String.class, "pushsrvurl", false, "PUSHSRVURL");
        public final static Property Timenow = new Property(25, String.class, "timenow", false, "TIMENOW");
        public final static Property Returnpassword = new Property(26, String.class, "returnpassword", false, "RETURNPASSWORD");
        /**
         * weChatShareUrl is camel case, so its column name gets underscores, WE_CHAT_SHARE_URL.
         * The other all-lowercase names each map to one upper-case word.
         */
        public final static Property WeChatShareUrl = new Property(27, String.class, "weChatShareUrl", false, "WE_CHAT_SHARE_URL");
        public final static Property Headphoto = new Property(28, String.class, "headphoto", false, "HEADPHOTO");
    }


    /**
     * Constructor without a session; the second constructor also hands the DaoSession to the base
     * class.
     */
    public LoginDataDao(DaoConfig config) {
        super(config);
    }

    public LoginDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes re-running this on an existing table a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACCOUNT TEXT UNIQUE makes a plain insert of a second row with the same non-null account
        // violate the constraint. Any number of rows may still hold a NULL account, since SQLite
        // treats NULLs as distinct under UNIQUE.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT UNIQUE ," + // 1: account
                "\"CUSTOMID\" TEXT ," + // 2: customid
                "\"CONTACTADDRESS\" TEXT ," + // 3: contactaddress
                "\"AUTHMETHOD\" INTEGER NOT NULL ," + // 4: authmethod
                "\"MEMO\" TEXT ," + // 5: memo
                "\"PWDUSELIMIT\" INTEGER NOT NULL ," + // 6: pwduselimit
                "\"LANDLORDOPENRIGHT\" TEXT ," + // 7: landlordopenright
                "\"PWDCOUNTLIMIT\" INTEGER NOT NULL ," + // 8: pwdcountlimit
                "\"GRANTKEYMODE\" TEXT ," + // 9: grantkeymode
                "\"MODIFYMANGEUSERID\" TEXT ," + // 10: modifymangeuserid
                "\"UNREGISTERTIME\" TEXT ," + // 11: unregistertime
                "\"UNAUTHLONGTIME\" INTEGER NOT NULL ," + // 12: unauthlongtime
                "\"FACEAUTHRANDOM\" TEXT ," + // 13: faceauthrandom
                "\"TEMPKEYMAXTIME\" TEXT ," + // 14: tempkeymaxtime
                "\"MODIFYTIME\" TEXT ," + // 15: modifytime
                "\"CREATETIME\" TEXT ," + // 16: createtime
                "\"CREATEMANAGERUSERID\" TEXT ," + // 17: createmanageruserid
                "\"CUSTOMSTATUS\" INTEGER NOT NULL ," + // 18: customstatus
                "\"NBUPDATAURL\" TEXT ," + // 19: nbupdataurl
                "\"CUSTOMTYPE\" INTEGER NOT NULL ," + // 20: customtype
                "\"MAXLOCKCOUNT\" INTEGER NOT NULL ," + // 21: maxlockcount
                "\"CONTACTPHONE\" TEXT ," + // 22: contactphone
                "\"CUSTOMNAME\" TEXT ," + // 23: customname
                "\"PUSHSRVURL\" TEXT ," + // 24: pushsrvurl
                "\"TIMENOW\" TEXT ," + // 25: timenow
                "\"RETURNPASSWORD\" TEXT ," + // 26: returnpassword
                "\"WE_CHAT_SHARE_URL\" TEXT ," + // 27: weChatShareUrl
                "\"HEADPHOTO\" TEXT);"); // 28: headphoto
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginData entity) {
        // Null String fields are skipped, not bound, so a statement reused from a prior entity
        // would otherwise keep that entity's value in the skipped slot. Once cleared, every
        // skipped slot is NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // value. A set id writes that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null account leaves parameter 2 NULL, which the UNIQUE constraint on ACCOUNT permits
        // for any number of rows.
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String customid = entity.getCustomid();
        if (customid != null) {
            stmt.bindString(3, customid);
        }
 
        String contactaddress = entity.getContactaddress();
        if (contactaddress != null) {
            stmt.bindString(4, contactaddress);
        }
        // Primitive ints are bound unconditionally, so an unset field is stored as 0, never NULL.
        stmt.bindLong(5, entity.getAuthmethod());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(6, memo);
        }
        stmt.bindLong(7, entity.getPwduselimit());
 
        String landlordopenright = entity.getLandlordopenright();
        if (landlordopenright != null) {
            stmt.bindString(8, landlordopenright);
        }
        stmt.bindLong(9, entity.getPwdcountlimit());
 
        String grantkeymode = entity.getGrantkeymode();
        if (grantkeymode != null) {
            stmt.bindString(10, grantkeymode);
        }
 
        String modifymangeuserid = entity.getModifymangeuserid();
        if (modifymangeuserid != null) {
            stmt.bindString(11, modifymangeuserid);
        }
 
        String unregistertime = entity.getUnregistertime();
        if (unregistertime != null) {
            stmt.bindString(12, unregistertime);
        }
        // Parameter 13 takes unauthlongtime, ordinal 12; every parameter index here is the
        // property ordinal plus one.
        stmt.bindLong(13, entity.getUnauthlongtime());
 
        String faceauthrandom = entity.getFaceauthrandom();
        if (faceauthrandom != null) {
            stmt.bindString(14, faceauthrandom);
        }
 
        String tempkeymaxtime = entity.getTempkeymaxtime();
        if (tempkeymaxtime != null) {
            stmt.bindString(15, tempkeymaxtime);
        }
 
        String modifytime = entity.getModifytime();
        if (modifytime != null) {
            stmt.bindString(16, modifytime);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(17, createtime);
        }
 
        String createmanageruserid = entity.getCreatemanageruserid();
        if (createmanageruserid != null) {
            stmt.bindString(18, createmanageruserid);
        }
        // customstatus, ordinal 18, is bound at parameter 19 even when 0, and getInt reads that
        // same 0 back.
        stmt.bindLong(19, entity.getCustomstatus());
 
        String nbupdataurl = entity.getNbupdataurl();
        if (nbupdataurl != null) {
            stmt.bindString(20, nbupdataurl);
        }
        // customtype and maxlockcount, ordinals 20 and 21, are adjacent ints, so parameters 21 and
        // 22 are bound back to back without null checks.
        stmt.bindLong(21, entity.getCustomtype());
        stmt.bindLong(22, entity.getMaxlockcount());
 
        String contactphone = entity.getContactphone();
        if (contactphone != null) {
            stmt.bindString(23, contactphone);
        }
 
        String customname = entity.getCustomname();
        if (customname != null) {
            stmt.bindString(24, customname);
        }
 
        String pushsrvurl = entity.getPushsrvurl();
        if (pushsrvurl != null) {
            stmt.bindString(25, pushsrvurl);
        }
 
        String timenow = entity.getTimenow();
        if (timenow != null) {
            stmt.bindString(26, timenow);
        }
 
        // The returnpassword string is bound exactly as the entity holds it; this class applies no
        // transformation to any value.
        String returnpassword = entity.getReturnpassword();
        if (returnpassword != null) {
            stmt.bindString(27, returnpassword);
        }
 
        String weChatShareUrl = entity.getWeChatShareUrl();
        if (weChatShareUrl != null) {
            stmt.bindString(28, weChatShareUrl);
        }
 
        // headphoto is the last column, parameter 29, matching ordinal 28 and the table's 29
        // columns.
        String headphoto = entity.getHeadphoto();
        if (headphoto != null) {
            stmt.bindString(29, headphoto);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginData entity) {
        // Same bindings as the DatabaseStatement overload above, applied to a raw Android
        // SQLiteStatement. An edit to one must be copied to the other, or the two paths would
        // store different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // As in the other overload, an absent id leaves _id NULL so the database assigns one.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String customid = entity.getCustomid();
        if (customid != null) {
            stmt.bindString(3, customid);
        }
 
        String contactaddress = entity.getContactaddress();
        if (contactaddress != null) {
            stmt.bindString(4, contactaddress);
        }
        stmt.bindLong(5, entity.getAuthmethod());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(6, memo);
        }
        stmt.bindLong(7, entity.getPwduselimit());
 
        String landlordopenright = entity.getLandlordopenright();
        if (landlordopenright != null) {
            stmt.bindString(8, landlordopenright);
        }
        stmt.bindLong(9, entity.getPwdcountlimit());
 
        String grantkeymode = entity.getGrantkeymode();
        if (grantkeymode != null) {
            stmt.bindString(10, grantkeymode);
        }
 
        String modifymangeuserid = entity.getModifymangeuserid();
        if (modifymangeuserid != null) {
            stmt.bindString(11, modifymangeuserid);
        }
 
        String unregistertime = entity.getUnregistertime();
        if (unregistertime != null) {
            stmt.bindString(12, unregistertime);
        }
        stmt.bindLong(13, entity.getUnauthlongtime());
 
        String faceauthrandom = entity.getFaceauthrandom();
        if (faceauthrandom != null) {
            stmt.bindString(14, faceauthrandom);
        }
 
        String tempkeymaxtime = entity.getTempkeymaxtime();
        if (tempkeymaxtime != null) {
            stmt.bindString(15, tempkeymaxtime);
        }
 
        String modifytime = entity.getModifytime();
        if (modifytime != null) {
            stmt.bindString(16, modifytime);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(17, createtime);
        }
 
        String createmanageruserid = entity.getCreatemanageruserid();
        if (createmanageruserid != null) {
            stmt.bindString(18, createmanageruserid);
        }
        stmt.bindLong(19, entity.getCustomstatus());
 
        String nbupdataurl = entity.getNbupdataurl();
        if (nbupdataurl != null) {
            stmt.bindString(20, nbupdataurl);
        }
        stmt.bindLong(21, entity.getCustomtype());
        stmt.bindLong(22, entity.getMaxlockcount());
 
        String contactphone = entity.getContactphone();
        if (contactphone != null) {
            stmt.bindString(23, contactphone);
        }
 
        String customname = entity.getCustomname();
        if (customname != null) {
            stmt.bindString(24, customname);
        }
 
        String pushsrvurl = entity.getPushsrvurl();
        if (pushsrvurl != null) {
            stmt.bindString(25, pushsrvurl);
        }
 
        String timenow = entity.getTimenow();
        if (timenow != null) {
            stmt.bindString(26, timenow);
        }
 
        String returnpassword = entity.getReturnpassword();
        if (returnpassword != null) {
            stmt.bindString(27, returnpassword);
        }
 
        String weChatShareUrl = entity.getWeChatShareUrl();
        if (weChatShareUrl != null) {
            stmt.bindString(28, weChatShareUrl);
        }
 
        String headphoto = entity.getHeadphoto();
        if (headphoto != null) {
            stmt.bindString(29, headphoto);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset+0 for the key bound at parameter 1. Checking isNull
        // first keeps a NULL key as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LoginData readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the 29-argument constructor, whose parameter order must
        // match the column order. String columns pass through isNull so NULL stays null. Int
        // columns use getInt directly because they are declared NOT NULL. offset is where this
        // entity's first column sits in the cursor: with offset 0, headphoto comes from column 28;
        // with offset 5, from column 33.
        LoginData entity = new LoginData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contactaddress
            cursor.getInt(offset + 4), // authmethod
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // memo
            cursor.getInt(offset + 6), // pwduselimit
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // landlordopenright
            cursor.getInt(offset + 8), // pwdcountlimit
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // grantkeymode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // modifymangeuserid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // unregistertime
            cursor.getInt(offset + 12), // unauthlongtime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // faceauthrandom
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // tempkeymaxtime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // modifytime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // createtime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // createmanageruserid
            cursor.getInt(offset + 18), // customstatus
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // nbupdataurl
            cursor.getInt(offset + 20), // customtype
            cursor.getInt(offset + 21), // maxlockcount
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // contactphone
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // customname
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // pushsrvurl
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // timenow
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // returnpassword
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // weChatShareUrl
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // headphoto
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LoginData entity, int offset) {
        // Refreshes an existing instance in place instead of creating one, with the same column
        // positions and null handling as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContactaddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getInt is used without isNull for the NOT NULL int columns.
        entity.setAuthmethod(cursor.getInt(offset + 4));
        entity.setMemo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPwduselimit(cursor.getInt(offset + 6));
        entity.setLandlordopenright(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPwdcountlimit(cursor.getInt(offset + 8));
        entity.setGrantkeymode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModifymangeuserid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUnregistertime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUnauthlongtime(cursor.getInt(offset + 12));
        entity.setFaceauthrandom(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTempkeymaxtime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setModifytime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreatetime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreatemanageruserid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCustomstatus(cursor.getInt(offset + 18));
        entity.setNbupdataurl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCustomtype(cursor.getInt(offset + 20));
        entity.setMaxlockcount(cursor.getInt(offset + 21));
        entity.setContactphone(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCustomname(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPushsrvurl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTimenow(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setReturnpassword(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setWeChatShareUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // Every setter overwrites its field, with null for a NULL column, so no earlier value on
        // the passed instance survives.
        entity.setHeadphoto(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
     }

    @Override
    protected final Long updateKeyAfterInsert(LoginData entity, long rowId) {
        // rowId is the SQLite row id of the inserted row; with an INTEGER PRIMARY KEY column it
        // equals _id. The entity now carries the key that later updates and deletes need, and the
        // long is boxed into the returned Long.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LoginData entity) {
        // Unlike hasKey, this accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginData entity) {
        // True once an id is set, whether by the caller, by readEntity or by updateKeyAfterInsert
        // after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
