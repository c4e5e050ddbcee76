/*
 * Offers three choices, writes the chosen one as 1, 2 or 3 under the "change_m" key of
 * AppSettings, and closes. DecorActivity starts it from its music option.
 */
package com.velmerio.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

import media.player.AppSettings;

public class ChangeMusicActivity extends Activity implements View.OnClickListener {
    public TextView music1Button;
    public TextView music2Button;
    public View muyuButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_music_layout);
        music1Button = findViewById(R.id.change_bg);
        music2Button = findViewById(R.id.change_music);
        muyuButton = findViewById(R.id.change_muyu);

        music1Button.setOnClickListener(this);
        music2Button.setOnClickListener(this);
        muyuButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Declared without a value because each branch either assigns it or returns, so an unknown
        // view never reaches the write below.
        int type;
        if (music1Button == view) {
            type = 1;
        } else if (music2Button == view) {
            type = 2;
        } else if (muyuButton == view) {
            type = 3;
        } else {
            return;
        }
        // Only a recognised view gets here, and the screen closes right after the write.
        AppSettings.instance.putInt("change_m", type);
        finish();
    }
}
