/*
 * Maps UserBean to the USER_BEAN table, keyed by the primitive long id stored in _id. On insert,
 * the id is bound as the first parameter, and updateKeyAfterInsert writes SQLite's returned row id
 * back into the bean. Text fields may be null and are skipped when binding, while score and isPush
 * are always bound because their columns are NOT NULL. Both readEntity forms share one column
 * mapping, because the creating form fills a new bean through the in-place form.
 */
package com.rendara.suixing.manager.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rendara.suixing.bean.UserBean;

// Written by hand in the form greenDAO 3.2.2's generator gives (the build runs no greenDAO generator).
/** 
 * DAO for table "USER_BEAN".
*/
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The order from Id (0) to HxUser (10) fixes parameter indexes (ordinal + 1) and cursor
         * columns (offset + ordinal) across the whole class; Id is the primary key, mapped to _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property HeadPortrait = new Property(2, String.class, "headPortrait", false, "HEAD_PORTRAIT");
        public final static Property Signature = new Property(3, String.class, "signature", false, "SIGNATURE");
        /**
         * The column name as spelled here is part of the stored schema; a spelling that differs
         * from the existing table makes queries fail with an unknown column.
         */
        public final static Property Brithday = new Property(4, String.class, "brithday", false, "BRITHDAY");
        public final static Property Province = new Property(5, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property Area = new Property(7, String.class, "area", false, "AREA");
        public final static Property Score = new Property(8, int.class, "score", false, "SCORE");
        public final static Property IsPush = new Property(9, int.class, "isPush", false, "IS_PUSH");
        public final static Property HxUser = new Property(10, String.class, "hxUser", false, "HX_USER");
    }


    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes _id an alias of SQLite's rowid, so the bound id is the
        // row id itself.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NICKNAME\" TEXT," + // 1: nickname
                "\"HEAD_PORTRAIT\" TEXT," + // 2: headPortrait
                "\"SIGNATURE\" TEXT," + // 3: signature
                "\"BRITHDAY\" TEXT," + // 4: brithday
                "\"PROVINCE\" TEXT," + // 5: province
                "\"CITY\" TEXT," + // 6: city
                "\"AREA\" TEXT," + // 7: area
                "\"SCORE\" INTEGER NOT NULL ," + // 8: score
                "\"IS_PUSH\" INTEGER NOT NULL ," + // 9: isPush
                "\"HX_USER\" TEXT);"); // 10: hxUser
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        stmt.clearBindings();
        // A primitive long can't be null, so the id is always bound; two beans whose id is still 0
        // both target row 0, and a plain insert of the second fails on the primary key.
        stmt.bindLong(1, entity.getId());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(3, headPortrait);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(4, signature);
        }
 
        String brithday = entity.getBrithday();
        if (brithday != null) {
            stmt.bindString(5, brithday);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(6, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(8, area);
        }
        // score and isPush are ints and their columns are NOT NULL, so they are bound without a
        // null check.
        stmt.bindLong(9, entity.getScore());
        stmt.bindLong(10, entity.getIsPush());
 
        // Parameter 11, the last column in the order.
        String hxUser = entity.getHxUser();
        if (hxUser != null) {
            stmt.bindString(11, hxUser);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        // Same mapping as the DatabaseStatement overload; any change to one must be made to the
        // other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(3, headPortrait);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(4, signature);
        }
 
        String brithday = entity.getBrithday();
        if (brithday != null) {
            stmt.bindString(5, brithday);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(6, province);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(8, area);
        }
        stmt.bindLong(9, entity.getScore());
        stmt.bindLong(10, entity.getIsPush());
 
        String hxUser = entity.getHxUser();
        if (hxUser != null) {
            stmt.bindString(11, hxUser);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // Filling through the in-place overload keeps a single copy of the column mapping.
        UserBean entity = new UserBean();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // The id, score and isPush columns are NOT NULL, so they are read without isNull; the text
        // columns turn SQL NULL into null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadPortrait(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSignature(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrithday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvince(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArea(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScore(cursor.getInt(offset + 8));
        entity.setIsPush(cursor.getInt(offset + 9));
        entity.setHxUser(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // Because _id aliases rowid, the returned rowId equals the stored _id: binding 42 gives
        // rowId 42, and setting it back keeps the caller's bean in step with its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserBean entity) {
        // A null entity yields a null key; otherwise the primitive id is boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
