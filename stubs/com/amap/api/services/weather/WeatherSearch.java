// Stand-in for AMap's live-weather search: the weather service is AMap's cloud, not reachable here. Every query
// gets the same plain live report (weather "晴", temperature "20"), delivered as AMap does: posted to the main
// thread with code 1000. It is not real weather.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

public class WeatherSearch {
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
    }

    public void searchWeatherAsyn() {
        final LocalWeatherLiveResult result = new LocalWeatherLiveResult(new LocalWeatherLive("晴", "20"));
        new Handler(Looper.getMainLooper()).post(() -> listener.onWeatherLiveSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }
}
