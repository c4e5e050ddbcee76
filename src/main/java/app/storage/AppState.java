/*
 * Process-wide registry that maps an integer key to an AppStateItem, shared through INSTANCE. Each
 * item bundles a code, background and image ids, a title and a summary. The map is a plain HashMap
 * with no locking.
 */
package app.storage;

import java.util.HashMap;

public class AppState {
    public static AppState INSTANCE = new AppState();

    public HashMap<Integer, AppStateItem> items = new HashMap<>();

    public static class AppStateItem {
        public String title, summary;
        public int imageId;
        public int backgroundId;
        public int code;

        public AppStateItem(int code, int backgroundId, int imageId, String title, String summary) {
            super();
            this.code = code;
            this.backgroundId = backgroundId;
            this.imageId = imageId;
            this.title = title;
            this.summary = summary;
        }
    }
}
