/*
 * A RelativeLayout that inflates view_sign_in into itself, with no further behaviour of its own.
 */
package com.velmerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.minutekh.androidcts.R;

public class SignInView extends RelativeLayout {
    public SignInView(Context context, AttributeSet attributeSet){
        super(context, attributeSet, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_sign_in, this, true);
    }
}
