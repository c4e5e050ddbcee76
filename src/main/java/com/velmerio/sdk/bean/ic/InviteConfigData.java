/*
 * Holds an Info, one Lists object carrying the invite code, URL and QR code strings, and a list of
 * strings, all in private fields with accessors.
 */
package com.velmerio.sdk.bean.ic;

import java.io.Serializable;
import java.util.List;

public class InviteConfigData implements Serializable {
    private Info info;
    private Lists lists;

    private List<String> lists2;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public Lists getLists() {
        return lists;
    }

    public void setLists(Lists lists) {
        this.lists = lists;
    }

    public List<String> getLists2() {
        return lists2;
    }

    public void setLists2(List<String> lists2) {
        this.lists2 = lists2;
    }
}
