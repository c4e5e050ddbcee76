package com.platform.library.loader.response.plm;

import com.platform.library.loader.IHttpResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the unit-config requests: the decoded {"list": [PlmList]}.
 */
public class PlmResponse implements IHttpResponse, Serializable {
    private List<PlmList> list;

    public List<PlmList> getList() {
        return list;
    }

    public void setList(List<PlmList> list) {
        this.list = list;
    }
}
