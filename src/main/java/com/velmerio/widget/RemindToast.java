package com.velmerio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.minutekh.androidcts.R;

/**
 * A toast-like screen: the message in a small window over the current screen, closing itself after
 * two seconds. Any context may start it, an application context included.
 */
public class RemindToast extends Activity {

    public static void startActivity(Context context, String message) {
        Intent intent = new Intent(context, RemindToast.class);
        intent.putExtra("message", message);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remind_toast);
        ((TextView) findViewById(R.id.remind_text)).setText(getIntent().getStringExtra("message"));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }
}
