package app.model;

/**
 * Receives what a {@link app.dispatch.Dispatcher} records while it dispatches.
 */
public class EventRecorder {
}
