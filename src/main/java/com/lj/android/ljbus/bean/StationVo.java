/*
 * Top-level station query result: a result count, the Stats wrapper and two page URLs,
 * serializable like the other result beans.
 */
package com.lj.android.ljbus.bean;

import java.io.Serializable;

public class StationVo implements Serializable {
    private static final long serialVersionUID = 5168381232084273941L;
    /*返回此请求相关汽车站的个数*/
    public String result_num;
    /*返回此请求相关汽车站的详细信息*/
    public Stats stats;
    /*返回此请求相关汽车站在百度地图上显示的网页*/
    public String web_url;
    /*返回此请求相关汽车站在百度手机地图上显示的网页*/
    public String wap_url;
}
