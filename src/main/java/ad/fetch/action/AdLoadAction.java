package ad.fetch.action;

/**
 * Marker for the load step that a unit-config fetch hands its result to.
 */
public interface AdLoadAction {
}
