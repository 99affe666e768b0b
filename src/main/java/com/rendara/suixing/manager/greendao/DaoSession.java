/*
 * Builds one DAO for each of the user, contact and stranger entities over a single database and
 * ties them to this session. Each DAO gets its own config, on which the session sets the identity
 * scope type it was given. Each DAO is also registered under its entity class, so generic session
 * calls reach the right table. clear() empties the identity scopes of all three configs and leaves
 * the DAOs and their tables as they are.
 */
package com.rendara.suixing.manager.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.rendara.suixing.bean.ContactBean;
import com.rendara.suixing.bean.StrangerBean;
import com.rendara.suixing.bean.UserBean;

// Written by hand in the form greenDAO 3.2.2's generator gives (the build runs no greenDAO generator).
/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is the result of clone() on the entry in the passed map, and the scope is set on
     * that object rather than on the map's entry.
     */
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig contactBeanDaoConfig;
    private final DaoConfig strangerBeanDaoConfig;

    private final UserBeanDao userBeanDao;
    private final ContactBeanDao contactBeanDao;
    private final StrangerBeanDao strangerBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the three DAO classes; a missing one makes get
        // return null, and the clone call then throws NullPointerException.
        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        contactBeanDaoConfig = daoConfigMap.get(ContactBeanDao.class).clone();
        contactBeanDaoConfig.initIdentityScope(type);

        strangerBeanDaoConfig = daoConfigMap.get(StrangerBeanDao.class).clone();
        strangerBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after initIdentityScope, so the config each one receives already
        // carries the scope type.
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        contactBeanDao = new ContactBeanDao(contactBeanDaoConfig, this);
        strangerBeanDao = new StrangerBeanDao(strangerBeanDaoConfig, this);

        // registerDao maps the entity class to its DAO, so session calls that take only an entity,
        // such as insert(entity), find the DAO by the entity's class.
        registerDao(UserBean.class, userBeanDao);
        registerDao(ContactBean.class, contactBeanDao);
        registerDao(StrangerBean.class, strangerBeanDao);
    }
    
    /**
     * Only cached entity objects are dropped; rows in the database stay.
     */
    public void clear() {
        userBeanDaoConfig.clearIdentityScope();
        contactBeanDaoConfig.clearIdentityScope();
        strangerBeanDaoConfig.clearIdentityScope();
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public ContactBeanDao getContactBeanDao() {
        return contactBeanDao;
    }

    public StrangerBeanDao getStrangerBeanDao() {
        return strangerBeanDao;
    }

}
