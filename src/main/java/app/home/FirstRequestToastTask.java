package app.home;

import android.widget.Toast;

import com.velmerio.home.ShangXiangSelectActivity;
import com.velmerio.sdk.ResponseData;

import app.util.StrBuilder;

/**
 * Shows the message from a first-request response as a long toast; run it on the main thread,
 * since toasts need a looper.
 */
public class FirstRequestToastTask implements Runnable {
    public final ShangXiangSelectActivity activity;
    public final ResponseData response;

    public FirstRequestToastTask(ShangXiangSelectActivity activity, ResponseData response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        // The context is the activity that sent the request;
        // appending to an empty builder turns a null message into text.
        Toast.makeText(activity, StrBuilder.newBuilderWith("").append(response.message).toString(), Toast.LENGTH_LONG).show();
    }
}
