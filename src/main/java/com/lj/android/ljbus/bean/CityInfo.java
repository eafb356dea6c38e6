package com.lj.android.ljbus.bean;

/**
 * A province, city or district of the city database: its name and code.
 */
public class CityInfo {
    private String name;
    /**
     * Shown beside the name in each spinner row.
     */
    private String pcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
