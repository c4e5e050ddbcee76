/*
 * Empty tag interface with one nested implementation that serves as a default marker.
 */
package app.marker;

public interface Marker {

    // Default marker
    class DefaultMarker extends Object implements Marker {
    }
}
