/*
 * Key strings for SharedPreferences entries holding the last location, city, address, first-login
 * flag and recently viewed themes.
 */
package com.rendara.suixing.utils;

/**
 * SharedPreferences相关key
 */
public interface SharedPreferencesKey {

    String KEY_LONGITUDE= "key_longitude";//经度
    String KEY_LATITUDE = "key_latitude";//纬度
    String KEY_CITY     = "key_city";       //城市名称
    String KEY_ADDRESS  = "KEY_ADDRESS";    //城市地址
    String KEY_IS_FIRST  = "key_is_first";    //是否首次登录
    String KEY_RECENT_THEME = "key_recent_theme";//最近浏览

}
