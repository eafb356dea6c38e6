/*
 * Wraps the Line array that LineVo holds in its lines field.
 */
package com.lj.android.ljbus.bean;

import java.io.Serializable;

public class Lines implements Serializable {
    private static final long serialVersionUID = 7103621536179796294L;
    public Line[] line;
}
