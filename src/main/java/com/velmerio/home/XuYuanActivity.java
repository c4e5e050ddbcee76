/*
 * Edits a single text value stored in AppSettings under xuyuan_key. On start, the saved value, if
 * any, fills the input. Submit saves non-empty input, returns result code 1 and finishes. Empty
 * input shows a toast and leaves the screen open, with the stored value unchanged.
 */
package com.velmerio.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

import media.player.AppSettings;

public class XuYuanActivity extends Activity implements View.OnClickListener{

    public EditText input;
    public TextView submitButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuyuan_layout);
        input = findViewById(R.id.xuyuan_et);
        submitButton = findViewById(R.id.xuyuan_bt);
        submitButton.setOnClickListener(this);
        String xuyuan = AppSettings.instance.getString("xuyuan_key");
        if(!TextUtils.isEmpty(xuyuan)){
            input.setText(xuyuan);
        }
    }

    @Override
    public void onClick(View view) {
        if(view == submitButton){
            String xuyuan = input.getText().toString();
            if(TextUtils.isEmpty(xuyuan)){
                Toast.makeText(this,"输入许愿内容",Toast.LENGTH_LONG).show();
            }else {
                AppSettings.instance.putString("xuyuan_key",xuyuan);
                // Result code 1 is a plain int, not RESULT_OK, which is -1.
                setResult(1);
                finish();
            }
        }
    }
}
