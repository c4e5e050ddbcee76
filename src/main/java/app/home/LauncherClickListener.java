/*
 * Tapping the attached view sends the launcher activity straight on to the main screen through
 * LauncherActivity.goToMain.
 */
package app.home;

import android.view.View;

import com.velmerio.home.LauncherActivity;

public class LauncherClickListener implements View.OnClickListener {
    public final LauncherActivity activity;

    public LauncherClickListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LauncherActivity.goToMain(activity);
    }
}
