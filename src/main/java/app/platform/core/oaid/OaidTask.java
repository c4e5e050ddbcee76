package app.platform.core.oaid;

import android.content.Context;
import android.text.TextUtils;

/**
 * Reads the OAID on a worker thread and hands a found one to the callback.
 */
public class OaidTask implements Runnable {
    private final Context context;
    private final OaidCallback callback;

    public OaidTask(Context context, OaidCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        String oaid = new OaidReader(context).oaid;
        if (!TextUtils.isEmpty(oaid)) {
            callback.onOaid(oaid, false);
        }
    }
}
