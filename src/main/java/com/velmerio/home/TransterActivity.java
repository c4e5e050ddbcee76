/*
 * Forwards at once to LauncherActivity, started for result with request code 1001, and finishes
 * itself without setting any layout of its own.
 */
package com.velmerio.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class TransterActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = new Intent();
        it.setClass(this,LauncherActivity.class);
        this.startActivityForResult(it,1001);
        finish();
    }
}
