/*
 * Medals page payload: the medal count, the user, and two medal lists split by whether the user
 * owns each medal. Honour implements MultiItemEntity so a multi-type BaseQuickAdapter can choose a
 * row layout from getItemType.
 */
package com.rendara.suixing.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 我的勋章
 */
public class MyHonourBean {
    private int medalSize;
    private UserBean user;
    private List<Honour> ower;
    private List<Honour> notOwer;

    public int getMedalSize() {
        return medalSize;
    }

    public UserBean getUser() {
        return user;
    }

    public List<Honour> getOwer() {
        return ower;
    }

    public List<Honour> getNotOwer() {
        return notOwer;
    }

    /**
     * 勋章, itemType: 1 城市, 2-4 其他
     */
    public static class Honour implements MultiItemEntity {
        /**
         * itemType has no setter, so the layout choice comes only from the deserialized value.
         */
        private int itemType;
        private String name;
        private String en;
        private int goldType;
        private String icon;
        private long createTime;

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getName() {
            return name;
        }

        public String getEn() {
            return en;
        }

        public int getGoldType() {
            return goldType;
        }

        public String getIcon() {
            return icon;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
