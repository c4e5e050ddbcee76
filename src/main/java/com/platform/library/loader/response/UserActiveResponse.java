/*
 * Holds the activation response in two levels, the outer bean and its Data, each with plain
 * getters and setters. A level that was never set reads back as null from its getter, so callers
 * walking data to list meet null at either step.
 */
package com.platform.library.loader.response;

import com.platform.library.loader.IHttpResponse;

import java.io.Serializable;

/**
 * Response bean of the activation request: {"data": {"list": UserActiveList}}.
 */
public class UserActiveResponse implements IHttpResponse, Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private UserActiveList list;

        public UserActiveList getList() {
            return list;
        }

        public void setList(UserActiveList list) {
            this.list = list;
        }
    }
}
