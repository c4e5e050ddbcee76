/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.net.extras;

public class EmptyHolder {
}
