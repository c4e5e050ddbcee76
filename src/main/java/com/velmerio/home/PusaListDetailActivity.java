/*
 * Shows the entry chosen in PusaListActivity, filled from the intent extras index, name, detail
 * and drawable. Confirming saves the index under pusa_index and the current time in milliseconds
 * under pusa_index_time in AppSettings.instance. It then returns 1, which PusaListActivity passes
 * on to its own caller.
 */
package com.velmerio.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.http.AdReporter;
import media.player.AppSettings;

import com.minutekh.androidcts.R;

public class PusaListDetailActivity extends Activity implements View.OnClickListener {

    public TextView detailText;
    public ImageView imageView;
    public TextView titleText;
    public TextView confirmButton;
    /**
     * Holds the entry code from the index extra; it is 0 when the extra is missing.
     */
    public int index = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pusa_list_detail_dialog);
        index = getIntent().getIntExtra("index", 0);
        String name = getIntent().getStringExtra("name");
        String detail = getIntent().getStringExtra("detail");
        int resId = getIntent().getIntExtra("drawable", 0);

        detailText = findViewById(R.id.pusa_detail);
        imageView = findViewById(R.id.pusa);
        titleText = findViewById(R.id.title);
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        titleText.setText(name);
        detailText.setText(detail);
        AdReporter.loadImage(this, imageView, resId);
    }

    @Override
    public void onClick(View v) {
        AppSettings appSettings = AppSettings.instance;
        // Only confirmButton is registered with this listener, so this check passes for every
        // click delivered here.
        if (confirmButton == v) {
            appSettings.putInt("pusa_index", index);
            appSettings.putLong("pusa_index_time", System.currentTimeMillis());
            setResult(1);
            finish();
        }
    }
}
