/*
 * Process-wide singleton that holds a name-to-number map and a wallpaper item list, shared between
 * screens through the static instance.
 */
package app.home;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigCache {
    public static final ConfigCache instance = new ConfigCache();

    public HashMap<String, Integer> names = new HashMap<>();
    public ArrayList<WallpaperFragment.WallpaperItem> items;
}
