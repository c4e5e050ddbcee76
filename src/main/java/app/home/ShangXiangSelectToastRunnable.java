package app.home;

import android.widget.Toast;

import app.util.StrBuilder;
import com.velmerio.home.ShangXiangSelectActivity;
import com.velmerio.sdk.ResponseData;

/**
 * Shows data.message from the SelectListener response as a long toast, with callback.outer.outer
 * as the context.
 */
public class ShangXiangSelectToastRunnable implements Runnable {
    public final ShangXiangSelectActivity.SelectListener.ResponseCallback callback;
    public final ResponseData data;

    public ShangXiangSelectToastRunnable(final ShangXiangSelectActivity.SelectListener.ResponseCallback callback, final ResponseData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        Toast.makeText(this.callback.outer.outer, StrBuilder.newBuilderWith("").append(this.data.message).toString(), Toast.LENGTH_LONG).show();
    }
}
