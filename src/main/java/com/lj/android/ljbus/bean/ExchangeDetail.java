/*
 * Holds one step of a transfer route: a station name, walking and bus text, a transfer type, and
 * an array of station names. Each field has a getter and setter but is also public, so callers can
 * read or write it directly.
 */
package com.lj.android.ljbus.bean;

import java.io.Serializable;

public class ExchangeDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    public String stationName;
    public String walkContent;
    public String busContent;
    public String exchangType;
    public String[] stationArray;


    public String[] getStationArray() {
        return stationArray;
    }

    /**
     * Stores the caller's array itself rather than a copy, so later changes to that array show
     * through getStationArray.
     */
    public void setStationArray(String[] stationArray) {
        this.stationArray = stationArray;
    }

    public String getExchangType() {
        return exchangType;
    }

    public void setExchangType(String exchangType) {
        this.exchangType = exchangType;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getWalkContent() {
        return walkContent;
    }

    public void setWalkContent(String walkContent) {
        this.walkContent = walkContent;
    }

    public String getBusContent() {
        return busContent;
    }

    public void setBusContent(String busContent) {
        this.busContent = busContent;
    }
}
