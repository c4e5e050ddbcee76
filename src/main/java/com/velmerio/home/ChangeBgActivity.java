/*
 * Presents five choices and stores the picked one as an integer under the "fo_bg" key of
 * AppSettings, then closes. DecorActivity opens this screen from its background option.
 */
package com.velmerio.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

import media.player.AppSettings;

public class ChangeBgActivity extends Activity implements View.OnClickListener {
    public TextView bg2Button;
    public TextView bg4Button;
    public TextView bg3Button;
    public TextView bg5Button;
    public View simpleButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_bg_layout);
        bg5Button = findViewById(R.id.add_move);
        bg2Button = findViewById(R.id.change_bg);
        bg3Button = findViewById(R.id.change_music);
        bg4Button = findViewById(R.id.change_xl);
        simpleButton = findViewById(R.id.simple);

        bg5Button.setOnClickListener(this);
        bg2Button.setOnClickListener(this);
        bg3Button.setOnClickListener(this);
        bg4Button.setOnClickListener(this);
        simpleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views map to stored values by identity: add_move gives 4, change_bg 1, change_music 2,
        // change_xl 3 and simple 0. Any other view returns early, leaving both the setting and the
        // screen unchanged.
        int type = 0;
        if (bg5Button == view) {
            type = 4;
        } else if (bg2Button == view) {
            type = 1;
        } else if (bg3Button == view) {
            type = 2;
        } else if (bg4Button == view) {
            type = 3;
        } else if (simpleButton == view) {
            type = 0;
        } else {
            return;
        }
        // The choice is written straight to AppSettings and no activity result is set, so the
        // value persists after the screen closes.
        AppSettings.instance.putInt("fo_bg", type);
        finish();
    }
}
