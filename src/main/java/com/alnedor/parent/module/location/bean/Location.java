/*
 * Plain holder for one reported position: coordinates, a location text, and creation and
 * modification times kept as received strings, with no parsing here.
 */
package com.alnedor.parent.module.location.bean;

/**
 * 孩子上传的一个位置点。creationTime 为 yyyy-MM-ddTHH:mm:ss（可带 .SSS），页面上只显示其中的时间部分
 */
public class Location {
    /**
     * Primitive doubles, so coordinates read as 0.0 rather than null when they were never set.
     */
    private double latitude;
    private double longitude;
    private String locationStr;
    /**
     * Kept as raw text; cutting it down to the time part is left to callers.
     */
    private String creationTime;
    private String lastModificationTime;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getLastModificationTime() {
        return lastModificationTime;
    }

    public void setLastModificationTime(String lastModificationTime) {
        this.lastModificationTime = lastModificationTime;
    }

    @Override
    public String toString() {
        // lastModificationTime is left out of this text, so two points that differ only in that
        // field print the same.
        return "Location{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", locationStr='" + locationStr + '\'' +
                ", creationTime='" + creationTime + '\'' +
                '}';
    }
}
