/*
 * Maps a weather description to a mipmap drawable id through one exact-match string switch. It
 * starts from the no-weather icon and replaces it only for descriptions that have an image of
 * their own. Several descriptions share an icon, such as the two overcast ones and the two haze
 * ones. A description that is not listed, or whose case is empty, returns the default icon.
 */
package com.rendara.suixing.utils;

import com.smasednk.suidsdg.dfeads.dasf.R;

public class WeatherIconUtils {

    /**
     * weather must not be null, because switching on a null String throws NullPointerException.
     * Matching is exact, so added spaces or a different wording fall through to the default.
     */
    public static int getWeatherIcon(String weather) {
        int weatherIconResId = R.mipmap.icon_weather_none;
        switch (weather) {
            // This case and the one for "阴" below both return the overcast icon.
            case "多云":
                weatherIconResId = R.mipmap.icon_weather_overcast;
                break;
            // An empty case breaks with the default icon still set, which gives the same result as
            // leaving the description out.
            case "晴":

                break;
            case "阴":
                weatherIconResId = R.mipmap.icon_weather_overcast;
                break;
            // Like the other empty cases, these showers return the no-weather icon rather than a
            // rain icon.
            case "阵雨":

                break;
            case "雷阵雨":
                weatherIconResId = R.mipmap.icon_weather_thunder_shower;
                break;
            case "雷阵雨并伴有冰雹":

                break;
            case "雨夹雪":
                weatherIconResId = R.mipmap.icon_weather_sleet;
                break;
            case "小雨":
                weatherIconResId = R.mipmap.icon_weather_rain;
                break;
            case "中雨":
                weatherIconResId = R.mipmap.icon_weather_moderate_rain;
                break;
            case "大雨":
                weatherIconResId = R.mipmap.icon_weather_heavy_rain;
                break;
            case "暴雨":
                weatherIconResId = R.mipmap.icon_weather_rainstorm;
                break;
            case "大暴雨":
                weatherIconResId = R.mipmap.icon_weather_heavy_rainstorm;
                break;
            case "特大暴雨":
                weatherIconResId = R.mipmap.icon_weather_torrential_rain;
                break;
            case "阵雪":
                weatherIconResId = R.mipmap.icon_weather_snow_shower;
                break;
            case "小雪":
                weatherIconResId = R.mipmap.icon_weather_light_snow;
                break;
            case "中雪":
                weatherIconResId = R.mipmap.icon_weather_moderate_snow;
                break;
            case "大雪":
                weatherIconResId = R.mipmap.icon_weather_heavy_snow;
                break;
            case "暴雪":
                weatherIconResId = R.mipmap.icon_weather_snowstorm;
                break;
            case "冻雨":
                weatherIconResId = R.mipmap.icon_weather_freezing_rain;
                break;
            case "沙尘暴":
                weatherIconResId = R.mipmap.icon_weather_sand_storm;
                break;
            // A hyphenated range must match as a whole string and has its own combined icon, so
            // "小雨-中雨" never falls back to the "小雨" icon.
            case "小雨-中雨":
                weatherIconResId = R.mipmap.icon_weather_light_moderate_rain;
                break;
            // This range has an empty case, so it gets the default icon even though both of its
            // ends have icons of their own.
            case "中雨-大雨":

                break;
            case "大雨-暴雨":
                weatherIconResId = R.mipmap.icon_weather_heavy_rain_rainstorm;
                break;
            case "暴雨-大暴雨":
                weatherIconResId = R.mipmap.icon_weather_rainstorm_heavy_rainstorm;
                break;
            case "大暴雨-特大暴雨":
                weatherIconResId = R.mipmap.icon_weather_rainstorm_torrential_rain;
                break;
            case "小雪-中雪":
                weatherIconResId = R.mipmap.icon_weather_light_snow_moderate_snow;
                break;
            case "中雪-大雪":
                weatherIconResId = R.mipmap.icon_weather_moderate_snow_heavy_snow;
                break;
            case "大雪-暴雪":
                weatherIconResId = R.mipmap.icon_weather_heavy_snow_snowstorm;
                break;
            case "浮尘":
                weatherIconResId = R.mipmap.icon_weather_floating_dust;
                break;
            case "扬沙":
                weatherIconResId = R.mipmap.icon_weather_blowing_sand;
                break;
            case "强沙尘暴":
                weatherIconResId = R.mipmap.icon_weather_strong_dust_storm;
                break;
            // None of the cases from here to the light haze case set an icon, so fog and similar
            // descriptions all return the default.
            case "飑":

                break;
            case "龙卷风":

                break;
            case "雾":

                break;
            case "浓雾":

                break;
            case "强浓雾":

                break;
            // Light haze shares the haze icon with "霾" further down.
            case "轻霾":
                weatherIconResId = R.mipmap.icon_weather_haze;
                break;
            case "大雾":

                break;
            case "特强浓雾":

                break;
            // The plain "雨" and "雪" descriptions get no rain or snow icon; only the graded ones
            // above do.
            case "雨":

                break;
            case "雪":

                break;
            case "霾":
                weatherIconResId = R.mipmap.icon_weather_haze;
                break;
            case "弱高吹雪":

                break;
            // This fog-haze combination returns the default icon, although "霾" alone has the haze
            // icon.
            case "雾-霾":

                break;
            // Unknown text keeps the value set before the switch.
            default:
                break;
        }

        // The result is a resource id and never 0, because every path starts from the no-weather
        // icon.
        return weatherIconResId;
    }

}
