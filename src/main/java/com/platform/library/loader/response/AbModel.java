package com.platform.library.loader.response;

import java.io.Serializable;

/**
 * One A/B switch of the activation response: its id and the group value stored under it.
 */
public class AbModel implements Serializable {
    private String id;
    private int info;

    public String getId() {
        return id;
    }

    public int getInfo() {
        return info;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(int info) {
        this.info = info;
    }
}
