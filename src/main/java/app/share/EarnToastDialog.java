package app.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.minutekh.androidcts.R;

/**
 * The coin popup: the gold an ad earned, in a small dialog that closes itself after two seconds.
 */
public class EarnToastDialog extends Dialog {

    public EarnToastDialog(Context context) {
        super(context, R.style.dialogNoBg);
        setContentView(R.layout.remind_toast);
    }

    public void showToast(String message) {
        ((TextView) findViewById(R.id.remind_text)).setText(message);
        // Showing needs a live activity; a finishing one shows nothing.
        if (getOwnerActivity() != null && getOwnerActivity().isFinishing()) {
            return;
        }
        show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 2000);
    }
}
