/*
 * Holds one public static int, versionCode, starting at zero and shared process-wide.
 */
package app.net.state;

public class SharedCounter {

    public static int versionCode = 0;

}
