/*
 * Describes one group: a list of Task items, several int fields and a feed_name string, all
 * private behind getters and setters. GetConfigData keeps a list of these groups.
 */
package com.velmerio.sdk.bean.i;

import java.io.Serializable;
import java.util.List;

public class TaskGroup implements Serializable {

    private int id;
    private String feed_name;
    private int sh_na;
    private int index;
    private List<Task> lists;
    private int show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFeed_name() {
        return feed_name;
    }

    public void setFeed_name(String feed_name) {
        this.feed_name = feed_name;
    }

    public int getSh_na() {
        return sh_na;
    }

    public void setSh_na(int sh_na) {
        this.sh_na = sh_na;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this group; it is
     * null until set.
     */
    public List<Task> getLists() {
        return lists;
    }

    public void setLists(List<Task> lists) {
        this.lists = lists;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

}
