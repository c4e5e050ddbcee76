/*
 * Bundles this package's paging Info, a list of Task items and a list of strings into one
 * serializable object, with accessors that store and return the given references.
 */
package com.velmerio.sdk.bean.pl;

import java.io.Serializable;
import java.util.List;

public class TryListData implements Serializable{
    private Info info;
    private List<Task> lists;
    private List<String> lists2;

    public void setInfo(Info info){
        this.info = info;
    }
    public Info getInfo(){
        return this.info;
    }
    public void setLists(List<Task> lists){
        this.lists = lists;
    }
    public List<Task> getLists(){
        return this.lists;
    }
    public void setLists2(List<String> lists2){
        this.lists2 = lists2;
    }
    public List<String> getLists2(){
        return this.lists2;
    }

}
