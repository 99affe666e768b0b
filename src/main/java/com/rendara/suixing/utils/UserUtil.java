/*
 * Keeps the signed-in user as the single row of the local user table, cached in a static field
 * after the first read. getUser loads that row lazily. saveUser replaces the user table and
 * empties the contact table. The update helpers change the cached object and write it back, and
 * deleteUserInfo and logout clear both the cache and the table. The update helpers call methods on
 * getUser's result directly, so a user must already be stored.
 */
package com.rendara.suixing.utils;

import com.rendara.suixing.bean.UserBean;
import com.rendara.suixing.manager.greendao.DbHelper;

public class UserUtil {

    /**
     * Cache shared by every method. Null means it is not loaded yet or has been cleared, and a
     * null query result leaves it null, so the next call queries again.
     */
    private static UserBean user;

    public static UserBean getUser() {
        if (user == null) {
            // unique() expects at most one row, which saveUser keeps true by deleting all rows
            // before it inserts.
            user = DbHelper.getInstance().userManager().queryBuilder().unique();
        }
        return user;
    }

    public static long getUserId() {
        if (getUser() != null) {
            return getUser().getId();
        }
        return 0;
    }

    public static int getUserIdInt() {
        if (getUser() != null) {
            // The narrowing cast keeps only the low 32 bits, so an id above Integer.MAX_VALUE
            // comes back as a different int.
            return (int) getUser().getId();
        }
        return 0;
    }

    public static void deleteUserInfo() {
        user = null;
        DbHelper.getInstance().userManager().deleteAll();
        // Clears the DAO session's cached entities, so later queries build new objects from the
        // table.
        DbHelper.getInstance().getDaoSession().clear();
    }

    public static boolean saveUser(UserBean user) {
        if (user == null) {
            return false;
        }
        DbHelper.getInstance().userManager().deleteAll();
        // Contact rows stored before this save are removed along with the old user row.
        DbHelper.getInstance().contactManager().deleteAll();//清除联系人表数据
        DbHelper.getInstance().userManager().insertOrReplace(user);
        UserUtil.user = user;
        return true;
    }

    public static boolean updateUser(UserBean user) {
        if (user == null) {
            return false;
        }
        // Writes the row but leaves the cache alone. The helpers below pass the cached object
        // itself, so the cache and the table still match.
        DbHelper.getInstance().userManager().insertOrReplace(user);
        return true;
    }

    public static boolean updateUserHeadImg(String url) {
        UserBean mUser = getUser();
        mUser.setHeadPortrait(url);
        UserUtil.updateUser(mUser);
        return true;
    }

    public static boolean updateUserNickName(String name) {
        UserBean mUser = getUser();
        mUser.setNickname(name);
        UserUtil.updateUser(mUser);
        return true;
    }

    public static boolean updateUserSignature(String sign) {
        UserBean mUser = getUser();
        mUser.setSignature(sign);
        UserUtil.updateUser(mUser);
        return true;
    }

    public static boolean updateUserBirthday(String birthday) {
        UserBean mUser = getUser();
        mUser.setBrithday(birthday);
        UserUtil.updateUser(mUser);
        return true;
    }

    public static boolean updateUserAddress(String province, String city, String area) {
        UserBean mUser = getUser();
        mUser.setProvince(province);
        mUser.setCity(city);
        mUser.setArea(area);
        UserUtil.updateUser(mUser);
        return true;
    }

    public static boolean updateUserScore(int score) {
        UserBean mUser = getUser();
        mUser.setScore(score);
        UserUtil.updateUser(mUser);
        return true;
    }

    public static boolean updateUserIsPush(int isPush) {
        UserBean mUser = getUser();
        mUser.setIsPush(isPush);
        UserUtil.updateUser(mUser);
        return true;
    }

    public static String getUserArea() {
        String user_area = getUser().getProvince() + "-"
                + getUser().getCity() + "-"
                + getUser().getArea();
        // A missing part joins as the text "null". For province "A" with null city and area,
        // "A-null-null" becomes "A-null" once "null-" is removed, and "A-" once "null" is removed.
        return user_area.replace("null-", "").replace("null", "");
    }

    public static boolean logout() {
        UserUtil.deleteUserInfo();
        return true;
    }
}
