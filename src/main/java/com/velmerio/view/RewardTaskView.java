/*
 * A TaskView variant that supplies its own layout for the whole task view and for each item, and
 * paints a rounded white background.
 */
package com.velmerio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

import ui.task.TaskView;

public class RewardTaskView extends TaskView<Object, Object> {
    public RewardTaskView(Context context, @Nullable AttributeSet attributeSet){
        super(context, attributeSet);
    }

    @Override
    public void initViews(Context context) {
        // The base setup runs first, and the background is set afterwards, replacing any that the
        // base initialisation applied.
        super.initViews(context);
        setBackgroundResource(R.drawable.bg_solid_corner_white);
    }

    @Override
    public int getTaskItemLayoutId() {
        return R.layout.view_reward_task_item;
    }

    @Override
    public int getTaskLayout() {
        return R.layout.view_reward_task;
    }
}
