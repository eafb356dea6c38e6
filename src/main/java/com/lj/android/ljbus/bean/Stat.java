/*
 * One station result: its name, the names of the lines through it, and its centre coordinate, each
 * kept as a string.
 */
package com.lj.android.ljbus.bean;

import java.io.Serializable;

public class Stat implements Serializable {
    private static final long serialVersionUID = -2516629675772990725L;
    public String name;
    /*
    经过此条公交站点的所有公交线路的名称，公交线路名称之间以空格分隔
    如果参数仅对某个地铁站点进行查询，则结果中返回的是地铁站点所属的线路的名称，地铁线路之间以空格分隔
    */
    public String line_names;
    /*
    公交站点的中心坐标，以百度坐标系的格式输出
    */
    public String xy;
}
