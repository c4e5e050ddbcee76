/*
 * A marker type with no methods that reward listeners carry as their callback.
 */
package app.reward;

public interface AdCallback {
}
