/*
 * Maps ContactBean objects to rows of the CONTACT_BEAN table for greenDAO. Properties sets each
 * field's ordinal, bindValues writes a contact into a statement, and readEntity rebuilds a contact
 * from a cursor. These stay aligned: ordinal n binds to parameter n + 1 and is read from offset +
 * n. The key type is Void, so readKey, getKey and updateKeyAfterInsert return null and hasKey
 * returns false.
 */
package com.rendara.suixing.manager.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.rendara.suixing.bean.ContactBean;

// Written by hand in the form greenDAO 3.2.2's generator gives (the build runs no greenDAO generator).
// The entity has no id: rows are kept unique by HX_USER (as for @Unique hxUser), so insertOrReplace replaces by it.
/** 
 * DAO for table "CONTACT_BEAN".
*/
public class ContactBeanDao extends AbstractDao<ContactBean, Void> {

    /**
     * The same name is written out literally in createTable and dropTable, so all three must
     * change together.
     */
    public static final String TABLENAME = "CONTACT_BEAN";

    /**
     * Properties of entity ContactBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the column order in createTable and the parameter order in
         * bindValues and readEntity.
         */
        public final static Property HxUser = new Property(0, String.class, "hxUser", false, "HX_USER");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property HxPwd = new Property(2, String.class, "hxPwd", false, "HX_PWD");
        public final static Property InitialLetter = new Property(3, String.class, "initialLetter", false, "INITIAL_LETTER");
        public final static Property HeadPortrait = new Property(4, String.class, "headPortrait", false, "HEAD_PORTRAIT");
    }


    public ContactBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CONTACT_BEAN"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HX_USER is UNIQUE but not NOT NULL, and SQLite allows several rows to hold NULL there,
        // so a contact without an hxUser is always added as a new row.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_BEAN\" (" + //
                "\"HX_USER\" TEXT UNIQUE ," + // 0: hxUser
                "\"NICKNAME\" TEXT," + // 1: nickname
                "\"HX_PWD\" TEXT," + // 2: hxPwd
                "\"INITIAL_LETTER\" TEXT," + // 3: initialLetter
                "\"HEAD_PORTRAIT\" TEXT);"); // 4: headPortrait
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactBean entity) {
        // Clearing matters when the statement is reused: a null field is skipped below, so without
        // this it would keep the previous contact's value. After clearing, it is stored as NULL.
        stmt.clearBindings();
 
        String hxUser = entity.getHxUser();
        if (hxUser != null) {
            stmt.bindString(1, hxUser);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String hxPwd = entity.getHxPwd();
        if (hxPwd != null) {
            stmt.bindString(3, hxPwd);
        }
 
        String initialLetter = entity.getInitialLetter();
        if (initialLetter != null) {
            stmt.bindString(4, initialLetter);
        }
 
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(5, headPortrait);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactBean entity) {
        // Same binding as the DatabaseStatement overload above but for a raw SQLiteStatement; keep
        // the two bodies identical.
        stmt.clearBindings();
 
        String hxUser = entity.getHxUser();
        if (hxUser != null) {
            stmt.bindString(1, hxUser);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String hxPwd = entity.getHxPwd();
        if (hxPwd != null) {
            stmt.bindString(3, hxPwd);
        }
 
        String initialLetter = entity.getInitialLetter();
        if (initialLetter != null) {
            stmt.bindString(4, initialLetter);
        }
 
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(5, headPortrait);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    @Override
    public ContactBean readEntity(Cursor cursor, int offset) {
        // Arguments follow ContactBean's constructor order: hxUser, nickname, hxPwd,
        // initialLetter, headPortrait. Each NULL column becomes a null field.
        ContactBean entity = new ContactBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // hxUser
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hxPwd
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // initialLetter
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // headPortrait
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactBean entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructor
        // call above.
        entity.setHxUser(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHxPwd(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInitialLetter(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadPortrait(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * The SQLite row id from the insert is not stored on the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(ContactBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(ContactBean entity) {
        return null;
    }

    /**
     * Returns false for every contact, because ContactBean has no key.
     */
    @Override
    public boolean hasKey(ContactBean entity) {
        // TODO
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
