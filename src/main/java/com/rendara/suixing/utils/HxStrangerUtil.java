/*
 * Turns chat ids into EaseUser profiles using the local greenDAO tables, and stores strangers.
 * getUserInfo checks the logged-in user first, then the contact table, and otherwise builds a bare
 * user from the id. queryChatMsgByHuanXinId reads only the stranger table and returns null on a
 * miss, which lets a caller fall back to contact data. saveHxUser writes the stranger rows that
 * queryChatMsgByHuanXinId later reads.
 */
package com.rendara.suixing.utils;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.rendara.suixing.bean.ContactBean;
import com.rendara.suixing.bean.StrangerBean;
import com.rendara.suixing.manager.greendao.ContactBeanDao;
import com.rendara.suixing.manager.greendao.DbHelper;
import com.rendara.suixing.manager.greendao.StrangerBeanDao;

/**
 * 获取联系人
 */
public class HxStrangerUtil {
    public static EaseUser getUserInfo(String userName) {
        //判断查询的id是不是自己的
        if (userName.equals(EMClient.getInstance().getCurrentUser())) {
            EaseUser user = new EaseUser(UserUtil.getUser().getHxUser());
            user.setAvatar(UserUtil.getUser().getHeadPortrait());
            user.setNickname(UserUtil.getUser().getNickname());
            return user;
        }
        //查询好友
        ContactBean mContact = DbHelper.getInstance()
                .contactManager()
                .queryBuilder()
                .where(ContactBeanDao.Properties.HxUser.eq(userName))
                .unique();
        // For an unknown id, the EaseUser carries only the id and an initial letter computed from
        // it.
        if (mContact == null) {
            EaseUser user = new EaseUser(userName);
            EaseCommonUtils.setUserInitialLetter(user);
            return user;
        } else {
            EaseUser user = new EaseUser(mContact.getHxUser());
            user.setAvatar(mContact.getHeadPortrait());
            user.setNickname(mContact.getNickname());
            // These two fixed ids get an empty initial letter instead of one computed from the
            // name.
            if (mContact.getHxUser().equals("item_new_friends") ||
                    mContact.getHxUser().equals("item_groups")) {
                user.setInitialLetter("");
            } else {
                EaseCommonUtils.setUserInitialLetter(user);
            }
            return user;
        }
    }

    /**
     * 存储陌生人的信息
     *
     * @param user 陌生人对象
     * @return 存储成功返回true
     */
    public static boolean saveHxUser(StrangerBean user) {
        // A null user returns false. Otherwise insertOrReplace overwrites any row with the same
        // key, so saving a stranger again updates it.
        if (user == null) {
            return false;
        }
        DbHelper.getInstance().strangerManager().insertOrReplace(user);
        return true;
    }

    /**
     * 依据环信id查询相关信息
     */
    public static EaseUser queryChatMsgByHuanXinId(String hxUser) {
        // unique() expects at most one stranger row per id.
        StrangerBean stranger = DbHelper.getInstance()
                .strangerManager().queryBuilder()
                .where(StrangerBeanDao.Properties.HxUser.eq(hxUser))
                .unique();
        if (stranger == null) {
            return null;
        }
        EaseUser mEUser = new EaseUser(hxUser);
        // An empty nickname or avatar is not copied, so the EaseUser keeps its own defaults for
        // that field.
        if (!TextUtils.isEmpty(stranger.getNickname())) {
            mEUser.setNickname(stranger.getNickname());
        }
        if (!TextUtils.isEmpty(stranger.getHeadPortrait())) {
            mEUser.setAvatar(stranger.getHeadPortrait());
        }
        return mEUser;
    }
}
