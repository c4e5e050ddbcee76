/*
 * Bundles the team Info, a list of member rows of this package's Lists type and a list of strings
 * into one serializable object, each in a private field with accessors.
 */
package com.velmerio.sdk.bean.l;

import java.io.Serializable;
import java.util.List;

public class MemberListData implements Serializable {

    private Info info;
    private List<Lists> lists;
    private List<String> lists2;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public List<Lists> getLists() {
        return lists;
    }

    public void setLists(List<Lists> lists) {
        this.lists = lists;
    }

    public List<String> getLists2() {
        return lists2;
    }

    public void setLists2(List<String> lists2) {
        this.lists2 = lists2;
    }

}
