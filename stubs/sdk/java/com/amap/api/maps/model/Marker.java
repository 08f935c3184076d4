// Stand-in for the AMap 3D map SDK (com.amap.api.maps.model.Marker): a marker added to the map.
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;
    private String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
