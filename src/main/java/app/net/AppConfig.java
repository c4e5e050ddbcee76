package app.net;

import android.content.Context;

public class AppConfig {

    public static boolean isRelease = true;
    public static String baseUrl;
    public static Context appContext;

    public static void init(Context context){
        appContext = context.getApplicationContext();

        baseUrl = "http://server-one.example";
        String packageName = appContext.getPackageName();
        if (packageName.equals("com.cy.androidacts.a")){
            isRelease = false;
            baseUrl = "http://server-two.example";
        }
    }

}
