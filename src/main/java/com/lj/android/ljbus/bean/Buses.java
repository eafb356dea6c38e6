/*
 * Wraps the Bus plan array that ExchangeVo holds in its buses field.
 */
package com.lj.android.ljbus.bean;

import java.io.Serializable;

public class Buses implements Serializable {
    private static final long serialVersionUID = -3725140147341840075L;
    public Bus[] bus;
}
