/*
 * A RelativeLayout that inflates view_task_tab and holds lists for task items and tabs, plus an
 * optional tab-select listener.
 */
package com.velmerio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.minutekh.androidcts.R;

import java.util.ArrayList;
import java.util.List;

public class TaskTabView extends RelativeLayout {
    /**
     * The list references are final, but their contents can still be changed from outside.
     */
    public final List<Object> taskItems = new ArrayList<>();
    public final List<Object> taskTabs = new ArrayList<>();

    public OnTabSelectListener tabSelectListener;

    public TaskTabView(Context context, AttributeSet attributeSet){
        super(context, attributeSet, 0);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_task_tab, this, true);
    }

    /**
     * Returns -1 in every case, whatever the tabs hold.
     */
    public int getCurrentTabId(){
        return -1;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener){
        this.tabSelectListener = listener;
    }

    public interface OnTabSelectListener {
    }
}
