/*
 * Wraps the Stat array that StationVo holds in its stats field.
 */
package com.lj.android.ljbus.bean;

import java.io.Serializable;

public class Stats implements Serializable {
    private static final long serialVersionUID = -2469441225578627867L;
    public Stat[] stat;
}
