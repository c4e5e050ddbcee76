package d.j.d.device;

import android.content.Context;

import app.http.AdReporter;
import app.platform.core.oaid.OaidCallback;

/**
 * The device ids that every ad-config request sends: the OAID, the IMEI (read once the
 * phone-state permission is granted) and the MAC address.
 */
public class OaidHelper {
    public static String oaid = "";
    public static String imei = "";
    public static String mac = "";

    /**
     * Starts reading the OAID; the readers answer later, on a worker thread.
     */
    public static void initOaid(Context context) {
        AdReporter.readOaid(context, new OaidCallback() {
            @Override
            public void onOaid(String id, boolean limited) {
                oaid = id;
            }
        });
    }
}
