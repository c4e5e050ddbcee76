package app.model;

/**
 * Collects results: entries of three texts, and values, each under an int key.
 */
public interface ResultCollector {
    void recordEntry(int key, String first, String second, String third);

    void recordValue(int key, int value);
}
