/*
 * Plain, non-serializable holder of query inputs: a line name, a station name, start and end
 * points, a city, and an int action. All fields are public; unset strings stay null and action
 * stays 0 until assigned.
 */
package com.lj.android.ljbus.bean;

public class RequestVo {
    /*
    公交线路名称又称公交路线，指某一车辆由起点站到终点站所经过的全程。
    请求参数只需写公交或地铁的路线名称即可。如“718路”。
    如果请求属性中有city参数则只允许请求与其所在的城市有关的数据。
    */
    public String line;
    /*
    公交站点是公共交通设施的停车地点，乘客上下车的地点，
    请求参数只需写公交或地铁的站点名称即可。如“白石洲”。
    如果请求属性中有city参数则只允许请求与其所在的城市有关的数据。
    */
    public String station;
    /*
    交通系统查询是百度地图通过不同的交通系统搜索用户需要的出行方式，找到相应的路线，
    提供方便的出行指导。对于公共交通来说可以查询单一的公交或地铁路线，也可以根据需要出行的始点
    和终点查询两地间交通方式。请求参数写为始点-终点的格式即可。例如：“北苑-环城路”。
    如果请求属性中有city参数则只允许请求与其所在的城市有关的数据。
    */
    public String start;

    public String end;

    public int action;

    /*
    公交相关请求需要在请求属性中加入city参数，参数可写为城市中文名，如武汉，也可写为城市拼音，如wuhan
    */
    public String city;
}
