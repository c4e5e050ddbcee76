package app.home;

import android.widget.Toast;

import app.util.StrBuilder;
import com.velmerio.home.ShangXiangSelectActivity;
import com.velmerio.sdk.ResponseData;

/**
 * Shows data.message from the sixth incense's response as a long toast, with the incense screen
 * as the context.
 */
public class ShangXiangToastRunnable implements Runnable {
    public final ShangXiangSelectActivity activity;
    public final ResponseData data;

    public ShangXiangToastRunnable(final ShangXiangSelectActivity activity, final ResponseData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, StrBuilder.newBuilderWith("").append(this.data.message).toString(), Toast.LENGTH_LONG).show();
    }
}
