package app.platform.core.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * Reads the OAID through the MSA SDK; oaid stays null unless the SDK answers at once.
 */
public class OaidReader {
    public String oaid;

    public OaidReader(Context context) {
        MdidSdkHelper.InitSdk(context.getApplicationContext(), false, new OaidListener(new OaidReceiver() {
            @Override
            public void onOaid(String id) {
                oaid = id;
            }
        }));
    }
}
