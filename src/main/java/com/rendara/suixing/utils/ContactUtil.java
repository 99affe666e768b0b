/*
 * Reads and writes the local friend table through the greenDAO contact DAO and converts rows into
 * chat-library user objects. Lookups and deletes match on the hxUser column. getUserInfo hands its
 * work off to HxStrangerUtil.
 */
package com.rendara.suixing.utils;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.rendara.suixing.bean.ContactBean;
import com.rendara.suixing.manager.greendao.ContactBeanDao;
import com.rendara.suixing.manager.greendao.DbHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 环信好友 (联系人表)
 */
public class ContactUtil {

    /**
     * 依据环信id取用户信息: 自己、好友, 否则只有id
     */
    public static EaseUser getUserInfo(String hxUser) {
        return HxStrangerUtil.getUserInfo(hxUser);
    }

    /**
     * 依据环信id查询好友, 不是好友返回null
     */
    public static ContactBean queryChatMsgByHuanXinId(String hxUser) {
        // unique() returns null when no row matches and throws if more than one row has the same
        // id.
        return DbHelper.getInstance()
                .contactManager()
                .queryBuilder()
                .where(ContactBeanDao.Properties.HxUser.eq(hxUser))
                .unique();
    }

    /**
     * 所有好友, 以环信id为键
     */
    public static Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new HashMap<>();
        // Loads every row; a later row with the same hxUser replaces the earlier map entry.
        for (ContactBean contact : DbHelper.getInstance().contactManager().loadAll()) {
            EaseUser user = new EaseUser(contact.getHxUser());
            user.setAvatar(contact.getHeadPortrait());
            user.setNickname(contact.getNickname());
            // Computes the initial letter the chat library uses to group and sort the contact
            // list.
            EaseCommonUtils.setUserInitialLetter(user);
            users.put(contact.getHxUser(), user);
        }
        return users;
    }

    public static void saveContact(ContactBean contact) {
        // Inserts the row, or overwrites it by the entity's key, so saving a known contact updates
        // it.
        DbHelper.getInstance().contactManager().insertOrReplace(contact);
    }

    public static void saveContactList(List<ContactBean> contacts) {
        // Writes the whole list in one transaction.
        DbHelper.getInstance().contactManager().insertOrReplaceInTx(contacts);
    }

    public static void deleteContact(String hxUser) {
        // Deletes by SQL on hxUser without clearing cached entity objects, so ContactBean
        // instances loaded earlier stay in memory.
        DbHelper.getInstance()
                .contactManager()
                .queryBuilder()
                .where(ContactBeanDao.Properties.HxUser.eq(hxUser))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public static void deleteAllContact() {
        // Clears the whole table.
        DbHelper.getInstance().contactManager().deleteAll();
    }
}
