/*
 * Holds ten int values as a plain serializable bean, and UserStatus carries one instance in its
 * daily field. Each value sits in a public field with a matching getter and setter, so code can
 * read or write either way and both reach the same storage. No method checks or converts anything:
 * a value is kept exactly as set and stays 0 until a setter or a direct write fills it.
 */
package com.velmerio.sdk.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming a field changes that value, and previously serialized copies will then fail to read
 * back.
 */
public class Daily implements Serializable{
    public int myteam_plus;
    public int myteam_base;
    public int today_bonus_val;
    public int myteam_rate;
    public int today_avg_bonus_val;
    public int today_bonus_rate;
    public int myteam_val;
    public int today_bonus_plus;
    public int today_avg_bonus_rate;
    public int today_avg_bonus_plus;

    public void setMyteam_plus(int myteam_plus){
        this.myteam_plus = myteam_plus;
    }
    public int getMyteam_plus(){
        return this.myteam_plus;
    }
    public void setMyteam_base(int myteam_base){
        this.myteam_base = myteam_base;
    }
    public int getMyteam_base(){
        return this.myteam_base;
    }
    public void setToday_bonus_val(int today_bonus_val){
        this.today_bonus_val = today_bonus_val;
    }
    public int getToday_bonus_val(){
        return this.today_bonus_val;
    }
    public void setMyteam_rate(int myteam_rate){
        this.myteam_rate = myteam_rate;
    }
    public int getMyteam_rate(){
        return this.myteam_rate;
    }
    public void setToday_avg_bonus_val(int today_avg_bonus_val){
        this.today_avg_bonus_val = today_avg_bonus_val;
    }
    public int getToday_avg_bonus_val(){
        return this.today_avg_bonus_val;
    }
    public void setToday_bonus_rate(int today_bonus_rate){
        this.today_bonus_rate = today_bonus_rate;
    }
    public int getToday_bonus_rate(){
        return this.today_bonus_rate;
    }
    public void setMyteam_val(int myteam_val){
        this.myteam_val = myteam_val;
    }
    public int getMyteam_val(){
        return this.myteam_val;
    }
    public void setToday_bonus_plus(int today_bonus_plus){
        this.today_bonus_plus = today_bonus_plus;
    }
    public int getToday_bonus_plus(){
        return this.today_bonus_plus;
    }
    public void setToday_avg_bonus_rate(int today_avg_bonus_rate){
        this.today_avg_bonus_rate = today_avg_bonus_rate;
    }
    public int getToday_avg_bonus_rate(){
        return this.today_avg_bonus_rate;
    }
    public void setToday_avg_bonus_plus(int today_avg_bonus_plus){
        this.today_avg_bonus_plus = today_avg_bonus_plus;
    }
    public int getToday_avg_bonus_plus(){
        return this.today_avg_bonus_plus;
    }

}
