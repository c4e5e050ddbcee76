package app.stats.counter.base;

/**
 * Counts something in a text.
 */
public interface Counter {
    int count(String text);
}
