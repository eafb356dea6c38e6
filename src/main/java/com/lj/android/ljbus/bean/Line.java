/*
 * Describes one transit line: its name, info, coordinate strings and station list, all kept as raw
 * strings.
 */
package com.lj.android.ljbus.bean;

import java.io.Serializable;

public class Line implements Serializable {
    private static final long serialVersionUID = 6640906108241072331L;
    /*线路名称*/
    public String name;
    public String info;
    public String xys;
    /*
    包含具体的点的坐标
    */
    public String stat_xys;
    /*站点列表*/
    public String stats;
}
