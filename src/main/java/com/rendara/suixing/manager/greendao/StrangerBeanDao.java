/*
 * Maps StrangerBean to the STRANGER_BEAN table, which has four nullable text columns and no key,
 * so the key type is Void. Writing and reading follow the Properties order: statement parameter =
 * ordinal + 1 and cursor column = offset + ordinal. readKey, getKey and updateKeyAfterInsert
 * return null for every entity. The two bindValues overloads must stay identical, because the base
 * class uses whichever statement type the database gives it.
 */
package com.rendara.suixing.manager.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rendara.suixing.bean.StrangerBean;

// Written by hand in the form greenDAO 3.2.2's generator gives (the build runs no greenDAO generator).
// The entity has no id: rows are kept unique by HX_USER (as for @Unique hxUser), so insertOrReplace replaces by it.
/** 
 * DAO for table "STRANGER_BEAN".
*/
public class StrangerBeanDao extends AbstractDao<StrangerBean, Void> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "STRANGER_BEAN";

    /**
     * Properties of entity StrangerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 fix each column's position for bindValues (ordinal + 1) and readEntity
         * (offset + ordinal); reordering a column means changing all three places together.
         */
        public final static Property HxUser = new Property(0, String.class, "hxUser", false, "HX_USER");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property InitialLetter = new Property(2, String.class, "initialLetter", false, "INITIAL_LETTER");
        public final static Property HeadPortrait = new Property(3, String.class, "headPortrait", false, "HEAD_PORTRAIT");
    }


    public StrangerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table is a no-op; without it, SQLite
        // raises an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HX_USER is UNIQUE, so a second row with the same hxUser conflicts, and insertOrReplace
        // then overwrites the old row; SQLite treats NULLs as distinct, so several rows with a
        // null hxUser can coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"STRANGER_BEAN\" (" + //
                "\"HX_USER\" TEXT UNIQUE ," + // 0: hxUser
                "\"NICKNAME\" TEXT," + // 1: nickname
                "\"INITIAL_LETTER\" TEXT," + // 2: initialLetter
                "\"HEAD_PORTRAIT\" TEXT);"); // 3: headPortrait
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STRANGER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StrangerBean entity) {
        // The statement is reused across entities, and a null field skips its bind; clearing first
        // makes that parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Parameter 1 is HX_USER; parameters 2 to 4 follow the column order.
        String hxUser = entity.getHxUser();
        if (hxUser != null) {
            stmt.bindString(1, hxUser);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String initialLetter = entity.getInitialLetter();
        if (initialLetter != null) {
            stmt.bindString(3, initialLetter);
        }
 
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(4, headPortrait);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StrangerBean entity) {
        // Same mapping as the DatabaseStatement overload; any change to one must be made to the
        // other.
        stmt.clearBindings();
 
        String hxUser = entity.getHxUser();
        if (hxUser != null) {
            stmt.bindString(1, hxUser);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String initialLetter = entity.getInitialLetter();
        if (initialLetter != null) {
            stmt.bindString(3, initialLetter);
        }
 
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(4, headPortrait);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so every row yields a null key.
        return null;
    }    

    @Override
    public StrangerBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's block starts: with offset 0, hxUser is
        // read from column 0 and headPortrait from column 3; an SQL NULL becomes a Java null
        // rather than an empty string.
        StrangerBean entity = new StrangerBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // hxUser
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // initialLetter
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // headPortrait
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StrangerBean entity, int offset) {
        // Refreshes an existing object in place, using the same columns as the constructor form
        // above.
        entity.setHxUser(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInitialLetter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadPortrait(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(StrangerBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(StrangerBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(StrangerBean entity) {
        // TODO
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
