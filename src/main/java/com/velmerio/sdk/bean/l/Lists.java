/*
 * Describes one member row in MemberListData's list: an id, a name, today_bonus, an active-day
 * count and a head image string, each private with a getter and setter.
 */
package com.velmerio.sdk.bean.l;

import java.io.Serializable;

public class Lists implements Serializable {

        private int member_id;
        private String name;
        private int today_bonus;
        /**
         * This field name starts with a capital letter, so setActive_days can assign it without
         * "this": its parameter is spelled in lower case and the two names do not clash.
         */
        private int Active_days;
        private String headimage;

        public int getMember_id() {
            return member_id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getToday_bonus() {
            return today_bonus;
        }

        public void setToday_bonus(int today_bonus) {
            this.today_bonus = today_bonus;
        }

        public int getActive_days() {
            return Active_days;
        }

        public void setActive_days(int active_days) {
            Active_days = active_days;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }
    }
