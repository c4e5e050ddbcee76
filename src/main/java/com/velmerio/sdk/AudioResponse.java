/*
 * Reply listing audio items. data.lists holds entries with id, name, description, image and audio
 * urls, and a duration kept as text.
 */
package com.velmerio.sdk;

import java.io.Serializable;
import java.util.ArrayList;

public class AudioResponse extends ResponseData implements Serializable {
    public AudioData data;

    public static class AudioData implements Serializable {
        public ArrayList<AudioList> lists;
    }

    public static class AudioList implements Serializable {
        public String name;
        public String desc;
        public int id;
        public String audio_url;
        public String img_url;
        public String duration;
    }
}
