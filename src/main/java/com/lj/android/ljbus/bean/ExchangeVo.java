/*
 * Top-level transfer query result: a result count kept as a string, two page URLs, and the Buses
 * plans.
 */
package com.lj.android.ljbus.bean;

import java.io.Serializable;

public class ExchangeVo implements Serializable {
    private static final long serialVersionUID = 3414642204965909481L;
    public String result_num;
    public String web_url;
    public String wap_url;
    public Buses buses;
}
