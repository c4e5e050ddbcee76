/*
 * A RelativeLayout that inflates view_current_coins into itself and exposes two setters, one for
 * the coin count and one for an estimated money amount.
 */
package com.velmerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minutekh.androidcts.R;

import java.text.DecimalFormat;

public class CurrentCoinsView extends RelativeLayout {
    public TextView currentCoinsText;
    public TextView predictMoneyText;
    public CurrentCoinsView(Context context, AttributeSet attr){
        super(context, attr, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's children become children of this view and the
        // lookups below search them.
        View view = inflater.inflate(R.layout.view_current_coins, this, true);
        currentCoinsText = view.findViewById(R.id.current_coins);
        predictMoneyText = view.findViewById(R.id.predict_money);
    }

    public void setCurrentCoins(int coins){
        currentCoinsText.setText(String.valueOf(coins));
    }

    public void setCurrentMoney(float money){
        // "0.0" always shows one decimal place using HALF_EVEN rounding, so 7f becomes "约7.0元" and
        // 0.25f becomes "约0.2元".
        DecimalFormat df = new DecimalFormat("0.0");
        predictMoneyText.setText("约" + df.format(money) + "元");
    }
}
