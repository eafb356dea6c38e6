/*
 * Wraps the ordered Segment array of a Bus, which ExchangeAdapter reads by index.
 */
package com.lj.android.ljbus.bean;

import java.io.Serializable;

public class Segments implements Serializable {
    private static final long serialVersionUID = 8285208190881186478L;
    public Segment[] segment;
}
