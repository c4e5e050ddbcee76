/*
 * Carries paging state for a list: a cate value, the total page count and the current page number,
 * as private ints whose getters and setters apply no range check.
 */
package com.velmerio.sdk.bean.pl;

import java.io.Serializable;

public class Info implements Serializable {
    private int cate;
    private int total_page;
    private int page;

    public void setCate(int cate){
        this.cate = cate;
    }
    public int getCate(){
        return this.cate;
    }
    public void setTotal_page(int total_page){
        this.total_page = total_page;
    }
    public int getTotal_page(){
        return this.total_page;
    }
    public void setPage(int page){
        this.page = page;
    }
    public int getPage(){
        return this.page;
    }

}
