/*
 * A vertical LinearLayout that inflates view_profit and shows two integer values, today's profit
 * and a per-person average, through setters.
 */
package com.velmerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

public class ProfitView extends LinearLayout {
    public TextView todayProfitText;
    public TextView averageProfitText;

    public ProfitView(Context context, @Nullable AttributeSet attributeSet){
        super(context, attributeSet, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated children attach to this view, so findViewById on the returned root finds
        // them.
        View view = inflater.inflate(R.layout.view_profit, this, true);
        todayProfitText = view.findViewById(R.id.profit_today);
        averageProfitText = view.findViewById(R.id.contribute_per_person);
        // Orientation is set after inflation and only affects how the attached children are laid
        // out.
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setTodayProfit(int profit){
        todayProfitText.setText(String.valueOf(profit));
    }

    public void setAverageProfit(int profit){
        averageProfitText.setText(String.valueOf(profit));
    }
}
