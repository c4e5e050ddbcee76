/*
 * Shows a fixed detail screen; on creation the activity only inflates its layout and keeps no
 * state or behaviour of its own.
 */
package com.velmerio.notification;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

public class MessageDetailActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_detail_layout);
    }
}
