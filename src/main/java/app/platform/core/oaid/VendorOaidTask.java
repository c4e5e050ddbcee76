package app.platform.core.oaid;

import android.content.Context;

/**
 * OAID read for one of the makers that the MSA SDK serves (the list in AdReporter.readOaid).
 */
public class VendorOaidTask extends OaidTask {
    public VendorOaidTask(OaidCallback callback, Context context, String manufacturer) {
        super(context, callback);
    }
}
