package app.home;

import android.widget.Toast;

import com.velmerio.home.ShangXiangSelectActivity$SecondRequestCallback$ResultHandler;
import com.velmerio.sdk.ResponseData;

import app.support.text.util.StringBuilders;

/**
 * Shows the message from a second-request response as a long toast; run it on the main thread,
 * since toasts need a looper.
 */
public class SecondRequestToastTask implements Runnable {
    public final ShangXiangSelectActivity$SecondRequestCallback$ResultHandler holder;
    public final ResponseData response;

    public SecondRequestToastTask(ShangXiangSelectActivity$SecondRequestCallback$ResultHandler holder, ResponseData response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public void run() {
        // The context is the outer activity reached through the handler's enclosing instances;
        // appending to an empty builder turns a null message into text.
        Toast.makeText(holder.this$1.this$0, StringBuilders.newBuilder("").append(response.message).toString(), Toast.LENGTH_LONG).show();
    }
}
