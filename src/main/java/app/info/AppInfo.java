/*
 * Holds the app id that UserActiveRequest sets and the Plm requests read.
 */
package app.info;

public class AppInfo {
    public static String appId = "";
}
