// Stand-in for AMap's weather query (AMap's weather service is in AMap's cloud, not reachable here; see
// WeatherSearch: the answer does not depend on the city, so it is not kept).
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;

    public WeatherSearchQuery(String city, int type) {
    }
}
