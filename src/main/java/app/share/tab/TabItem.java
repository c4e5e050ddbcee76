package app.share.tab;

import android.view.View;
import android.widget.TextView;

import com.minutekh.androidcts.R;

import app.base.BaseLazyFragment;

/**
 * One tab of the main screen: its view (view_tab_item_answer), its title and the page it shows.
 * The title is the first item of the tab's string array, so it equals one of R.string.home_tab_*.
 */
public class TabItem {
    public int position;
    public View rootView;
    public String title;
    public BaseLazyFragment fragment;

    public TabItem(int position, View rootView, int titleArrayResId) {
        this.position = position;
        this.rootView = rootView;
        this.title = rootView.getResources().getStringArray(titleArrayResId)[0];
        ((TextView) rootView.findViewById(R.id.tab_title)).setText(title);
    }

    /**
     * The selected state reaches the title, whose colour list tells the selected tab apart.
     */
    public void setSelected(boolean selected) {
        rootView.setSelected(selected);
    }
}
