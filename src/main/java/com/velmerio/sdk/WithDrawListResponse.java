/*
 * Withdrawal list reply. data.lists holds entries whose fields are all strings, even money and the
 * ids, along with status, failure and reason texts. Callers must parse any numbers themselves.
 */
package com.velmerio.sdk;

import java.io.Serializable;
import java.util.ArrayList;

public class WithDrawListResponse extends ResponseData implements Serializable {
    public WithDrawListData data;

    public static class WithDrawList implements Serializable {
        public String createtime;
        public String money;
        public String type;
        public String uid;
        public String id;//提现申请id
        public String faildCode;
        public String statusTxt;
        public String moneyTxt;
        public String stat;
        public String rejectreason;//拒绝原因
        public String resonTxt;
    }

    public static class WithDrawListData implements Serializable {
        public ArrayList<WithDrawList> lists;
    }
}
