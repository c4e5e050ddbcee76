/*
 * An abstract vertical LinearLayout that inflates a task layout into itself and shows an optional
 * title. The constructor calls initViews, which inflates getTaskLayout into this view and finds
 * the title view. Subclasses must supply getTaskItemLayoutId.
 */
package ui.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

import java.util.ArrayList;

public abstract class TaskView<T, TV> extends LinearLayout {
    public TextView titleView;

    public interface TaskClickListener {

    }

    public TaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        new ArrayList<>();

        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the inflated layout becomes this view's child and root is
        // this view.
        final View root = inflater.inflate(getTaskLayout(), this, true);
        titleView = root.findViewById(R.id.task_title);
        setOrientation(VERTICAL);
    }

    public abstract int getTaskItemLayoutId();

    public int getTaskLayout() {
        return R.layout.view_task;
    }

    public void setOnTaskClickListener(TaskClickListener listener) {
    }

    public void setTaskTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the view as GONE, so it takes no space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}
