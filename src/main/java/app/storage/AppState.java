package app.storage;

import java.util.HashMap;

public class AppState {
    /**
     * Process-wide mutable state; the map is not synchronized.
     */
    public static AppState INSTANCE = new AppState();

    /**
     * Items keyed by their code.
     */
    public HashMap<Integer, AppStateItem> items = new HashMap<>();

    public static class AppStateItem {
        public String title, summary;
        public int level;
        public int score;
        public int code;

        public AppStateItem(int code, int score, int level, String title, String summary) {
            super();
            this.code = code;
            this.score = score;
            this.level = level;
            this.title = title;
            this.summary = summary;
        }
    }
}
