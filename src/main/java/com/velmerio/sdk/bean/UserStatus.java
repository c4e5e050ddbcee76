/*
 * Groups several int values, a float money field and a nested Daily into one serializable bean,
 * with public fields and getter and setter pairs.
 */
package com.velmerio.sdk.bean;

import java.io.Serializable;

public class UserStatus implements Serializable{
    public int agent;
    public int all_bonus;
    /**
     * si_num and si_nu_today have no accessors, so code can reach them only through the public
     * fields.
     */
    public int si_num;
    public int tutor;
    public int gold;
    public int is_weixin;
    public float money;
    /**
     * Stays null until setDaily or a direct write assigns it, so readers must check it before
     * using its values.
     */
    public Daily daily;
    public int si_nu_today;

    public void setAgent(int agent){
        this.agent = agent;
    }
    public int getAgent(){
        return this.agent;
    }
    public void setAll_bonus(int all_bonus){
        this.all_bonus = all_bonus;
    }
    public int getAll_bonus(){
        return this.all_bonus;
    }

    public void setTutor(int tutor){
        this.tutor = tutor;
    }
    public int getTutor(){
        return this.tutor;
    }
    public void setGold(int gold){
        this.gold = gold;
    }
    public int getGold(){
        return this.gold;
    }
    public void setIs_weixin(int is_weixin){
        this.is_weixin = is_weixin;
    }
    public int getIs_weixin(){
        return this.is_weixin;
    }
    public void setMoney(float money){
        this.money = money;
    }
    public float getMoney(){
        return this.money;
    }
    public void setDaily(Daily daily){
        this.daily = daily;
    }
    public Daily getDaily(){
        return this.daily;
    }

}
