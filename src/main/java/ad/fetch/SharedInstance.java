/*
 * Holds one shared instance, created eagerly and reachable through INSTANCE.
 */
package ad.fetch;

public final class SharedInstance {

    public static final SharedInstance INSTANCE = new SharedInstance();

}
