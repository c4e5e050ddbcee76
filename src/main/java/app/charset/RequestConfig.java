package app.charset;

/**
 * The settings a {@link app.dispatch.Dispatcher} dispatches under.
 */
public interface RequestConfig {
}
