package com.lj.android.ljbus.bean;

import java.io.Serializable;

/**
 * One ride within a plan. stats, line_xys and stat_xys are '|'-separated strings; line_name is
 * expected to contain "(".
 */
public class Segment implements Serializable {
    private static final long serialVersionUID = -2836956450009787479L;

    /*
    包含具体的站点列表点,站点坐标，顺序为进场方向
    以'|'分隔
    */
    public String line_xys;

    /*
    包括线路上站点列表,站点名称, 顺序为进场方向
    ‘|’分隔
    */
    public String stats;
    /*
    公交每一条线路的详细信息，包含具体的坐标信息
    以'|'分隔
    */
    public String stat_xys;
    /*站点到站点直线距离*/
    public String foot_dist;
    /*段名*/
    public String line_name;
    /*起点站名*/
    public String start_stat;
    /*终点站名*/
    public String end_stat;
    /*段距离*/
    public String line_dist;
}
