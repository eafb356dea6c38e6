package com.lj.android.ljbus.bean;

/**
 * One history record: a station (type 7) or line (type 8) name.
 */
public class RecordDetail {
    public String name;
    /**
     * Held as text, so a station record reads back as "7".
     */
    public String type;
    public String remark;

    public RecordDetail(String name, String type, String remark) {
        this.name = name;
        this.type = type;
        this.remark = remark;
    }
}
