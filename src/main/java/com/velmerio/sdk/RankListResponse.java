/*
 * Ranking reply. data.lists holds ranked rows, and data.info holds one row of the same shape in
 * its own type. In both, member_id is a String, although request bodies send member_id as an int.
 */
package com.velmerio.sdk;

import java.io.Serializable;
import java.util.ArrayList;

public class RankListResponse extends ResponseData implements Serializable {
    public RankListData data;

    public static class RankLists implements Serializable {
        public int ranking;
        public int all_gold;
        public String fullname;
        public String member_id;
        public String headimage;
    }

    public static class RankListData implements Serializable {
        public ArrayList<RankLists> lists;
        public RankCurrentInfo info;
    }

    public static class RankCurrentInfo implements Serializable {
        public int ranking;
        public int all_gold;
        public String fullname;
        public String member_id;
        public String headimage;
    }
}
