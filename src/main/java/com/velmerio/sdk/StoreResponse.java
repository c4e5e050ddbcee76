/*
 * Store reply. data.lists holds items with id, name, description, image url, price, goods type, a
 * success tip text and an index; each item is serializable on its own.
 */
package com.velmerio.sdk;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreResponse extends ResponseData implements Serializable {
    public StoreData data;

    public static class StoreData implements Serializable {
        public ArrayList<StoreList> lists;
    }

    public static class StoreList implements Serializable {
        public String name;
        public String desc;
        public int id;
        public String img_url;
        public int price;
        public int goods_type;
        public String suc_tips;
        public int index;
    }
}
