// Stand-in for the AMap search SDK (com.amap.api.services.weather.LocalWeatherForecast).
package com.amap.api.services.weather;

import java.util.ArrayList;
import java.util.List;

public class LocalWeatherForecast {
    /**
     * Always empty here; AMap fills it.
     */
    private final List<LocalDayWeatherForecast> weatherForecast = new ArrayList<>();

    public List<LocalDayWeatherForecast> getWeatherForecast() {
        return weatherForecast;
    }
}
