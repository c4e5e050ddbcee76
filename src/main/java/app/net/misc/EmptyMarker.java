/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.net.misc;

public class EmptyMarker {
}
