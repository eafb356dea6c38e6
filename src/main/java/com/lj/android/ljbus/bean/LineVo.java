/*
 * Top-level line query result that pairs a result count and the Lines wrapper with two page URLs,
 * all kept serializable.
 */
package com.lj.android.ljbus.bean;

import java.io.Serializable;

public class LineVo implements Serializable {
    private static final long serialVersionUID = 3374441634859050834L;
    /*返回此请求相关线路的个数*/
    public String result_num;
    /*返回此请求相关线路的详细信息*/
    public Lines lines;
    /*返回此请求相关线路的在百度地图上显示的网页*/
    public String web_url;
    /*返回此请求相关线路的在百度手机地图上显示的网页*/
    public String wap_url;
}
