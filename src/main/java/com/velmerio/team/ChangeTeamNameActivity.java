/*
 * Shows a text field and a confirm button for renaming the team. On confirm it reads the typed
 * name, gets a device token and passes both, with a UserStatusUpdater, to a ChangeTeamNameTask run
 * on a work thread. On success the screen sets result 1 and finishes. On failure nothing happens
 * and the screen stays open. A back press reports RESULT_CANCELED.
 */
package com.velmerio.team;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velmerio.sdk.ChangeNameData;
import com.velmerio.sdk.bean.UserStatus;
import com.minutekh.androidcts.R;

import app.http.AdReporter;
import app.net.ChangeTeamNameTask;
import user.status.UserStatusUpdater;
import app.ad.core.AdInitHelper;

public class ChangeTeamNameActivity extends Activity {
    public EditText nameInput;

    public TextView confirmButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_team_name);
        nameInput = findViewById(R.id.new_name);
        confirmButton = findViewById(R.id.change_confirm);

        nameInput.requestFocus();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is sent exactly as typed, with no empty or trim check, so a blank name
                // still reaches the task.
                String newTeamName = nameInput.getText().toString();

                String deviceToken = AdInitHelper.obtainDeviceToken();
                UserStatusUpdater statusUpdater = new UserStatusUpdater() {
                    @Override
                    public void onSuccess(Object result, UserStatus status) {
                        // Casts the result to ChangeNameData before passing it on, so any other
                        // result type throws a ClassCastException here.
                        super.onSuccess((ChangeNameData) result, status);
                        setResult(1);
                        ChangeTeamNameActivity.this.finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                };
                ChangeTeamNameTask changeTeamNameTask = new ChangeTeamNameTask(deviceToken, newTeamName, statusUpdater);
                AdReporter.runOnWorkThread(changeTeamNameTask);
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        ChangeTeamNameActivity.this.finish();
    }

}
