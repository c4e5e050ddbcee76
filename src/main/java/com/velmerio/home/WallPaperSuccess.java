/*
 * Shows the wallpaper-applied screen with close and invite buttons. Close finishes the screen with
 * RESULT_CANCELED, and invite finishes it after opening InviteFriendActivity with argument 1.
 */
package com.velmerio.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.velmerio.team.InviteFriendActivity;
import com.minutekh.androidcts.R;

public class WallPaperSuccess extends Activity implements View.OnClickListener {

    public View closeButton;
    public View inviteButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_set_success);
        inviteButton = findViewById(R.id.invite);
        closeButton = findViewById(R.id.close);
        inviteButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (closeButton == view) {
            setResult(RESULT_CANCELED);
        } else if (inviteButton == view) {
            InviteFriendActivity.start(this,1);
        } else {
            // Clicks on any view other than the two buttons return here, so finish() is skipped
            // for them.
            return;
        }
        finish();
    }
}
