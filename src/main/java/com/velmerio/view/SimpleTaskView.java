/*
 * A TaskView variant whose only change is the layout used for each task item.
 */
package com.velmerio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

import ui.task.TaskView;

public class SimpleTaskView extends TaskView<Object, Object> {

    public SimpleTaskView(Context context, @Nullable AttributeSet attributeSet){
        super(context, attributeSet);
    }

    @Override
    public int getTaskItemLayoutId() {
        return R.layout.view_simple_task_item;
    }
}
