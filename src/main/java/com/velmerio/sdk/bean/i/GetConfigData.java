/*
 * Bundles an Info from this package, a list of TaskGroup entries and a list of strings into one
 * serializable object, each kept in a public field that also has accessors.
 */
package com.velmerio.sdk.bean.i;

import java.io.Serializable;
import java.util.List;

public class GetConfigData implements Serializable {

    public Info info;
    public List<TaskGroup> lists;
    public List<String> lists2;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public List<TaskGroup> getLists() {
        return lists;
    }

    public void setLists(List<TaskGroup> lists) {
        this.lists = lists;
    }

    public List<String> getLists2() {
        return lists2;
    }

    public void setLists2(List<String> lists2) {
        this.lists2 = lists2;
    }
}
