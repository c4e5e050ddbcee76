/*
 * Serializable holder pairing the unit_id and extend strings with a list of PlmWaterfall entries;
 * the getters and setters store and return values exactly as given.
 */
package com.platform.library.loader.response.plm;

import java.io.Serializable;
import java.util.List;

public class PlmList implements Serializable {
    private String unit_id;
    /**
     * Null until setWaterfall is called.
     */
    private List<PlmWaterfall> waterfall;
    private String extend;

    public String getExtend() {
        return extend;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public List<PlmWaterfall> getWaterfall() {
        return waterfall;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public void setWaterfall(List<PlmWaterfall> waterfall) {
        this.waterfall = waterfall;
    }
}
