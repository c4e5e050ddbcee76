/*
 * Wallpaper reply. data.lists holds entries with id, name, description, image url and an int
 * wallpaper_type, and each entry is serializable on its own.
 */
package com.velmerio.sdk;

import java.io.Serializable;
import java.util.ArrayList;

public class WallpaperResponse extends ResponseData implements Serializable {
    public WallpaperData data;

    public static class WallpaperList implements Serializable {
        public String name;
        public int id;
        public String desc;
        public String img_url;
        public int wallpaper_type;
    }

    public static class WallpaperData implements Serializable {
        public ArrayList<WallpaperList> lists;
    }
}
