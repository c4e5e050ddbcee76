/*
 * Holds the parsed activation reply, nested as data, then lists, then version_up. The version_up
 * block describes an update with its url, description and int and boolean flags.
 */
package com.velmerio.sdk;

import java.io.Serializable;

public class ActiveResponse extends ResponseData implements Serializable {
    public ActiveData data;

    public static class ActiveLists implements Serializable {
        public VersionUp version_up;
        public int msg;
        public int offline_gold;
    }

    public static class VersionUp implements Serializable {
        public String desc;
        public int app_store;
        public int version_code;
        public int force;
        public boolean version_update;
        public String url;
    }

    public static class ActiveData implements Serializable {
        public ActiveLists lists;
    }
}
