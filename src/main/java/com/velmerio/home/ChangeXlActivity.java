/*
 * Lets the user pick one of three options, stores it as 1, 2 or 3 under the "xl_id" key of
 * AppSettings, and closes. DecorActivity starts it from its change_xl view.
 */
package com.velmerio.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

import media.player.AppSettings;

public class ChangeXlActivity extends Activity implements View.OnClickListener {
    public TextView censer1Button;
    public TextView censer2Button;
    public TextView censer3Button;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_xl_layout);
        // The ids change_bg, change_music and change_xl also appear in the other pickers' layouts.
        // Here they map to the values 1, 2 and 3 in that order.
        censer1Button = findViewById(R.id.change_bg);
        censer2Button = findViewById(R.id.change_music);
        censer3Button = findViewById(R.id.change_xl);

        censer1Button.setOnClickListener(this);
        censer2Button.setOnClickListener(this);
        censer3Button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int type;
        if (censer1Button == view) {
            type = 1;
        } else if (censer2Button == view) {
            type = 2;
        } else if (censer3Button == view) {
            type = 3;
        } else {
            return;
        }
        AppSettings.instance.putInt("xl_id", type);
        finish();
    }
}
