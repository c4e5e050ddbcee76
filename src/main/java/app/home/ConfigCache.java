package app.home;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfigCache {
    /**
     * One shared instance; items stays null until set.
     */
    public static final ConfigCache instance = new ConfigCache();

    public HashMap<Integer, String> names = new HashMap<>();
    public ArrayList<LauncherItem> items;
}
