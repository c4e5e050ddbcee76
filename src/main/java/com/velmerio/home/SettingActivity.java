/*
 * Only sets the settings_activity layout; as a FragmentActivity it can host support-library
 * fragments declared in that layout.
 */
package com.velmerio.home;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.minutekh.androidcts.R;

public class SettingActivity extends FragmentActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
    }
}
