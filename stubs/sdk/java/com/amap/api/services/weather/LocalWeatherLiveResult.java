// Stand-in for the AMap search SDK (com.amap.api.services.weather.LocalWeatherLiveResult).
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
}
