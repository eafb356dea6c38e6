/*
 * Holds one transfer plan: its total time and distance as strings, its walking distances, and the
 * ordered segments that ExchangeAdapter joins into a route label.
 */
package com.lj.android.ljbus.bean;

import java.io.Serializable;

public class Bus implements Serializable {
    private static final long serialVersionUID = 7248609328030215212L;
    /*总时间*/
    public String time;
    /*总距离*/
    public String dist;
    /*乘客步行距离*/
    public String foot_dist;
    /*最后一段地铁/公交移动至终点的直线距离*/
    public String last_foot_dist;
    public Segments segments;
}
