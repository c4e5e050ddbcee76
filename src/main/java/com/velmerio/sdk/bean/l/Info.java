/*
 * Holds one team summary as a serializable bean: a head image and full name, the team icon and
 * name, a member count, two bonus totals and an invite code. MemberListData carries one instance
 * alongside its list of member rows. Each field is private and has a plain getter and setter, with
 * no checks or derived values.
 */
package com.velmerio.sdk.bean.l;

import java.io.Serializable;

public class Info implements Serializable {
        private String headimage;
        private String fullname;
        private String team_icon;
        private String team_name;
        /**
         * The member count is stored as received and is not kept in step with the size of
         * MemberListData's member list.
         */
        private int team_members;
        private int today_bonus_val;
        private int all_bonus;
        private String invite_code;

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }

        public String getTeam_icon() {
            return team_icon;
        }

        public void setTeam_icon(String team_icon) {
            this.team_icon = team_icon;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public int getTeam_members() {
            return team_members;
        }

        public void setTeam_members(int team_members) {
            this.team_members = team_members;
        }

        public int getToday_bonus_val() {
            return today_bonus_val;
        }

        public void setToday_bonus_val(int today_bonus_val) {
            this.today_bonus_val = today_bonus_val;
        }

        public int getAll_bonus() {
            return all_bonus;
        }

        public void setAll_bonus(int all_bonus) {
            this.all_bonus = all_bonus;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }
    }
