package com.velmerio.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

import media.player.AppSettings;

/**
 * Stores the chosen entry under "xl_id" as 1, 2 or 3, then closes. It uses the same button ids as
 * the other change screens but a different key.
 */
public class ChangeXlActivity extends Activity implements View.OnClickListener {
    public TextView bgButton;
    public TextView musicButton;
    public TextView xlButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_xl_layout);
        bgButton = (TextView) findViewById(R.id.change_bg);
        musicButton = (TextView) findViewById(R.id.change_music);
        xlButton = (TextView) findViewById(R.id.change_xl);

        bgButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        xlButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int type;
        if (bgButton == view) {
            type = 1;
        } else if (musicButton == view) {
            type = 2;
        } else if (xlButton == view) {
            type = 3;
        } else {
            // An unmatched view returns before the write, so "xl_id" keeps its previous value.
            return;
        }
        AppSettings.instance.putInt("xl_id", type);
        finish();
    }
}
