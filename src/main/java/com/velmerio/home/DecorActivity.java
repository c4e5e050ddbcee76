/*
 * Acts as a menu: one view turns on the "is_decor" flag in AppSettings, and three others open the
 * background, music and change_xl pickers. Any handled click then closes this screen, so closing a
 * picker returns to the screen beneath this one. A click on an unknown view leaves it open.
 */
package com.velmerio.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

import media.player.AppSettings;

public class DecorActivity extends Activity implements View.OnClickListener {
    public TextView bgButton;
    public TextView xlButton;
    public TextView musicButton;
    public TextView lightsButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decor_layout);
        lightsButton = findViewById(R.id.add_move);
        bgButton = findViewById(R.id.change_bg);
        musicButton = findViewById(R.id.change_music);
        xlButton = findViewById(R.id.change_xl);

        lightsButton.setOnClickListener(this);
        bgButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        xlButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (lightsButton == view) {
            // Only ever sets the flag to true; nothing on this screen clears it.
            AppSettings.instance.putBoolean("is_decor", true);
        } else if (bgButton == view) {
            Intent intent = new Intent();
            intent.setClass(this, ChangeBgActivity.class);
            startActivity(intent);
        } else if (musicButton == view) {
            Intent intent = new Intent();
            intent.setClass(this, ChangeMusicActivity.class);
            startActivity(intent);
            // Result code 2 is set only for the music choice, so a caller that started this screen
            // for a result can tell that case apart. The other branches leave the default result.
            setResult(2);
        } else if (xlButton == view) {
            Intent intent = new Intent();
            intent.setClass(this, ChangeXlActivity.class);
            startActivity(intent);
        } else {
            return;
        }
        finish();
    }
}
