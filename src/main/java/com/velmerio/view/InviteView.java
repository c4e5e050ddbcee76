/*
 * A LinearLayout that inflates view_invite into itself and sets a rounded grey-bordered
 * background.
 */
package com.velmerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

public class InviteView extends LinearLayout {
    public InviteView(Context context, @Nullable AttributeSet attributeSet){
        super(context, attributeSet, 0);
        LayoutInflater.from(context).inflate(R.layout.view_invite, this, true);
        setBackgroundResource(R.drawable.bg_line_corner_grey);
    }
}
