// Stand-in for the AMap search SDK (com.amap.api.services.weather.LocalDayWeatherForecast).
package com.amap.api.services.weather;

public class LocalDayWeatherForecast {
    /**
     * Never set here; AMap fills these from searches.
     */
    private String date;
    private String dayWeather;
    private String dayTemp;
    private String nightTemp;

    public String getDate() {
        return date;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public String getDayTemp() {
        return dayTemp;
    }

    public String getNightTemp() {
        return nightTemp;
    }
}
