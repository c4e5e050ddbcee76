/*
 * Shows the withdrawal-success screen. Close simply finishes it, while invite opens
 * InviteFriendActivity with argument 2 and then finishes. Unlike WallPaperSuccess, no result is
 * set on either path.
 */
package com.velmerio.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.velmerio.team.InviteFriendActivity;
import com.minutekh.androidcts.R;

public class WithDrawSuccess extends Activity implements View.OnClickListener{
    public View inviteButton;
    public View closeButton;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.with_draw_success);
        inviteButton = findViewById(R.id.invite);
        closeButton = findViewById(R.id.close);
        inviteButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == closeButton){
            finish();
        }else if(view == inviteButton){
            InviteFriendActivity.start(this,2);
            finish();
        }
    }
}
