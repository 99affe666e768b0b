/*
 * Payload of the discover page, with three lists that arrive together: themes, top banner entries
 * and nearby spots. Each nested type has getters only, so the response is its only source of
 * values. LocalImageHolderView reads the first entry of TopBean's comma-separated images string.
 */
package com.rendara.suixing.bean;

import java.util.List;

/**
 * 发现页: 专题、轮播、附近地点
 */
public class DiscoverBean {
    /**
     * Any of the three lists is null when the response leaves it out, because nothing here
     * initializes them.
     */
    private List<ThemesBean> themes;
    private List<TopBean> top;
    private List<SpotsBean> spots;

    public List<ThemesBean> getThemes() {
        return themes;
    }

    public List<TopBean> getTop() {
        return top;
    }

    public List<SpotsBean> getSpots() {
        return spots;
    }

    /**
     * Theme card with comment and praise counters. It also has the integral, isIntegral and
     * connectUrl fields that TopBean and SpotsBean carry.
     */
    public static class ThemesBean {
        private int id;
        private String name;
        private String images;
        private int commentsCount;
        private int praiseCount;
        private int classify;
        private int integral;
        private int isIntegral;
        private String connectUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImages() {
            return images;
        }

        public int getCommentsCount() {
            return commentsCount;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public int getClassify() {
            return classify;
        }

        public int getIntegral() {
            return integral;
        }

        public int getIsIntegral() {
            return isIntegral;
        }

        public String getConnectUrl() {
            return connectUrl;
        }
    }

    /**
     * Banner entry; it has a type field where ThemesBean and SpotsBean have classify.
     */
    public static class TopBean {
        private int id;
        private String name;
        private int type;
        private int integral;
        private int isIntegral;
        private String connectUrl;
        private String images;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getIntegral() {
            return integral;
        }

        public int getIsIntegral() {
            return isIntegral;
        }

        public String getConnectUrl() {
            return connectUrl;
        }

        public String getImages() {
            return images;
        }
    }

    /**
     * Not the same class as the top-level com.rendara.suixing.bean.SpotsBean, which has the same
     * simple name but declares integral as a String, so imports must name the one intended.
     */
    public static class SpotsBean {
        private int id;
        private String name;
        private String images;
        /**
         * Coordinates are kept as strings, unlike LocationBean's doubles, so callers must parse
         * them before any numeric use.
         */
        private String latitude;
        private String longitude;
        private int hot;
        private int classify;
        private int integral;
        private int isIntegral;
        private String connectUrl;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImages() {
            return images;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getHot() {
            return hot;
        }

        public int getClassify() {
            return classify;
        }

        public int getIntegral() {
            return integral;
        }

        public int getIsIntegral() {
            return isIntegral;
        }

        public String getConnectUrl() {
            return connectUrl;
        }
    }
}
