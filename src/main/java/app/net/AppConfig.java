package app.net;

import android.content.Context;

public class AppConfig {

    public static boolean isRelease = true;
    public static String baseUrl;
    public static Context appContext;

    /**
     * The setting "androidcts.server" (a system property, e.g. http://127.0.0.1:8080) points every
     * server the app calls at one host; without it each keeps its own.
     */
    public static String server(String defaultHost) {
        String host = System.getProperty("androidcts.server");
        return host == null || host.isEmpty() ? defaultHost : host;
    }

    public static void init(Context context){
        appContext = context.getApplicationContext();

        baseUrl = server("http://server-one.example");
        String packageName = appContext.getPackageName();
        if (packageName.equals("com.cy.androidacts.a")){
            isRelease = false;
            baseUrl = server("http://server-two.example");
        }
    }

}
