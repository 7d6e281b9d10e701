/*
 * Response holder for the child's current position: the single field result holds a Location, and
 * its accessors are named getLocation and setLocation, so callers never use the field name.
 */
package com.alnedor.parent.module.location.bean;

/**
 * 孩子当前位置的结果。返回体的 result 就是最新的位置点，孩子还未上传位置时为 null
 */
public class CurrentLocationResult {

    /**
     * result : {"latitude":0,"longitude":0,"locationStr":"","creationTime":"2019-01-01T08:00:00","lastModificationTime":null}
     */

    private Location result;

    public Location getLocation() {
        return result;
    }

    public void setLocation(Location location) {
        this.result = location;
    }

    @Override
    public String toString() {
        return "CurrentLocationResult{" +
                "result=" + result +
                '}';
    }
}
