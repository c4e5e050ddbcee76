/*
 * Shows a second consent prompt with only agree and decline. Agreeing stores consent via
 * AdInitHelper.markPermissionAgreed and returns 1, and declining returns RESULT_CANCELED. Back
 * returns 2, so the caller can tell a dismissal from a refusal. Each of these paths finishes the
 * activity.
 */
package com.velmerio.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ad.core.AdInitHelper;

import com.minutekh.androidcts.R;

public class PrivacyComformActivity extends Activity implements View.OnClickListener {

    public View agreeButton;
    public TextView disagreeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_conform_layout);
        agreeButton = findViewById(R.id.button_agree);
        disagreeButton = findViewById(R.id.button_disagree);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        // Replaces, at runtime, the decline label that comes from privacy_conform_layout.
        disagreeButton.setText("拒绝并退出");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (agreeButton == v) {
            AdInitHelper.markPermissionAgreed(this);
            setResult(1);
        } else if (disagreeButton == v) {
            setResult(RESULT_CANCELED);
        } else {
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back bypasses onClick, so consent is not stored on this path.
        setResult(2);
        finish();
    }
}
