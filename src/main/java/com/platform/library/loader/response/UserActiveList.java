/*
 * Serializable holder for the ab_model_id, ab_model_info and verify strings plus a list of AbModel
 * entries, read and written through plain getters and setters with no checks.
 */
package com.platform.library.loader.response;

import java.io.Serializable;
import java.util.ArrayList;

public class UserActiveList implements Serializable {

    private String ab_model_id;
    private String ab_model_info;
    private String verify;

    /**
     * Null until set. The getter returns the stored list itself, so changes made through it affect
     * this object.
     */
    private ArrayList<AbModel> ab_model_all;

    public ArrayList<AbModel> getAb_model_all() {
        return ab_model_all;
    }

    public String getAb_model_id() {
        return ab_model_id;
    }

    public String getAb_model_info() {
        return ab_model_info;
    }

    public String getVerify() {
        return verify;
    }

    public void setAb_model_all(ArrayList<AbModel> ab_model_all) {
        this.ab_model_all = ab_model_all;
    }

    public void setAb_model_id(String ab_model_id) {
        this.ab_model_id = ab_model_id;
    }

    public void setAb_model_info(String ab_model_info) {
        this.ab_model_info = ab_model_info;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }
}
