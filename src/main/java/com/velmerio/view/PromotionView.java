/*
 * A RelativeLayout that inflates view_promotion into itself, sets its own background, and exposes
 * a setter for its single title text.
 */
package com.velmerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

public class PromotionView extends RelativeLayout {
    public TextView titleText;
    public PromotionView(Context context, @Nullable AttributeSet attributeSet){
        super(context, attributeSet, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_promotion, this, true);
        titleText = view.findViewById(R.id.promotion_text);
        setBackgroundResource(R.drawable.bg_promotion_view);
    }

    /**
     * The text is passed straight to the TextView, so a null title shows empty text.
     */
    public void setTitle(String title){
        titleText.setText(title);
    }
}
