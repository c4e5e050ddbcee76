/*
 * Click listener built from a withdraw-record adapter; neither its constructor nor onClick runs
 * any statement.
 */
package app.home;

import android.view.View;

import com.velmerio.home.WithDrawRecordActivity;

public class WithDrawRecordClickListener implements View.OnClickListener {
    public WithDrawRecordClickListener(final WithDrawRecordActivity.RecordAdapter adapter) {

    }
    @Override
    public void onClick(View v) {}
}
