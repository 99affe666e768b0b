// Stand-in for AMap's forecast result (AMap's weather service is not reachable here): only a parameter type of
// the listener; WeatherSearch answers live queries only.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
