// Stand-in for the AMap search SDK (com.amap.api.services.weather.LocalWeatherForecastResult).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
    private final LocalWeatherForecast forecastResult = new LocalWeatherForecast();

    public LocalWeatherForecast getForecastResult() {
        return forecastResult;
    }
}
