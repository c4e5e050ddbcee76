package app.share.tab;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the main screen, one per tab. The pages learn that they are shown through
 * setUserVisibleHint, which BaseLazyFragment turns into onVisible and onInvisible.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public final List<TabItem> items;

    public TabPagerAdapter(FragmentManager fm, List<TabItem> items) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.items = items;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return items.get(position).fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }
}
