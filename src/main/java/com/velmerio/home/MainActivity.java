/*
 * Hosts four fragments in a ViewPager driven by a TabLayout, with swiping turned off through
 * setPagingEnabled(false). onCreate builds one TabItem per entry in tabTitleIds and picks each
 * fragment by matching the item's title against string resources. It then attaches each item to
 * its tab as tag and custom view, and the tab listener callbacks read that tag to track currentTab
 * and flip the items' selected state. onCreate also starts an ActiveTask on a worker thread,
 * onActivityResult may open InviteCodeActivity after request 1001, and onBackPressed returns to
 * the first tab before asking for a second press to exit.
 */
package com.velmerio.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.velmerio.sdk.FilInviteCodeData;
import com.velmerio.sdk.bean.UserStatus;
import com.velmerio.team.InviteCodeActivity;
import com.velmerio.widget.DisableScrollViewPaper;
import com.google.android.material.tabs.TabLayout;
import com.minutekh.androidcts.R;

import app.http.AdReporter;
import app.base.BaseLazyFragment;
import app.home.HomeFragment;
import app.home.MineFragment;
import app.home.UpgradeCheckCallback;
import app.home.WallpaperFragment;
import app.net.ActiveTask;
import app.net.InviteCodeTask;
import app.share.tab.TabItem;
import app.share.tab.TabPagerAdapter;
import app.team.TeamFragment;
import user.status.UserStatusCache;
import user.status.UserStatusUpdater;
import app.ad.core.AdInitHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Order here sets tab positions 0 to 3; onBackPressed treats position 0 as the home tab and
     * onActivityResult selects index 2 for request 1003.
     */
    public static final ArrayList<Integer> tabTitleIds = new ArrayList<Integer>() {{
        add(R.array.home_tab_answer);
        add(R.array.home_tab_video);
        add(R.array.home_tab_mine);
        add(R.array.home_tab_task);
    }};

    public TabViews tabViews;
    public TabItem currentTab;
    public List<TabItem> tabItems = new ArrayList<>();

    /**
     * Both fields call findViewById as the object is built, so an instance must be created only
     * after setContentView, as onCreate does; created any earlier, both would hold null.
     */
    public class TabViews {
        public TabLayout tabLayout = findViewById(R.id.tab_layout);
        public DisableScrollViewPaper tabPager = findViewById(R.id.tab_pager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 with result 1 sends the text of the asset named "ic" to the invite code
        // service when it can be read; when it can't, the invite code screen may open directly.
        if (requestCode == 1001 && resultCode == 1) {
            String fileContent = null;
            try {
                InputStream is = getResources().getAssets().open("ic");
                InputStreamReader inputStreamReader = new InputStreamReader(is, "ISO_8859_1");
                BufferedReader br = new BufferedReader(inputStreamReader);
                String str = "";
                StringBuilder stringBuilder = new StringBuilder();
                // readLine drops line breaks, so the asset's lines are joined end to end;
                // ISO_8859_1 maps each byte to exactly one char.
                while ((str = br.readLine()) != null) {
                    stringBuilder.append(str);
                }
                inputStreamReader.close();
                br.close();
                fileContent = stringBuilder.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // fileContent stays null when the asset is missing or reading throws, and
            // TextUtils.isEmpty treats that like an empty file, so the else branch runs.
            if (!TextUtils.isEmpty(fileContent)) {
                String deviceToken = AdInitHelper.obtainDeviceToken();
                UserStatusUpdater updater = new UserStatusUpdater() {
                    @Override
                    public void onSuccess(Object data, UserStatus status) {
                        FilInviteCodeData inviteCodeData = (FilInviteCodeData) data;
                        super.onSuccess(inviteCodeData, status);
                        // A response code of 1 ends here; any other code opens InviteCodeActivity
                        // under request 1002, but only for a user whose cached status has agent
                        // other than 1 and tutor equal to 0.
                        if (inviteCodeData.code != 1) {
                            if (UserStatusCache.instance.getUserStatus().agent != 1 &&
                                    UserStatusCache.instance.getUserStatus().tutor == 0) {
                                // 弹出输邀请码页面
                                Intent intent = new Intent();
                                intent.setClass(MainActivity.this, InviteCodeActivity.class);
                                startActivityForResult(intent, 1002);
                            }
                        }
                    }

                    // A failed request opens no screen.
                    @Override
                    public void onFail(int code, String msg) {

                    }
                };
                InviteCodeTask task = new InviteCodeTask(deviceToken, fileContent, updater);
                // The request runs through AdReporter.runOnWorkThread, so onActivityResult returns
                // before any result arrives.
                AdReporter.runOnWorkThread(task);
            } else {
                // Same agent and tutor check as in onSuccess, applied without asking the service.
                if (UserStatusCache.instance.getUserStatus().agent != 1 &&
                        UserStatusCache.instance.getUserStatus().tutor == 0) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, InviteCodeActivity.class);
                    startActivityForResult(intent, 1002);
                }
            }

        } else if (requestCode == 1003 && resultCode == 1) {
            // Index 2 is the home_tab_mine entry of tabTitleIds.
            tabViews.tabLayout.getTabAt(2).select();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabViews = new TabViews();

        TabLayout tabLayout = tabViews.tabLayout;
        tabLayout.addOnTabSelectedListener(this);
        for (int i = 0; i < tabTitleIds.size(); i++) {
            // Each tab gets its own inflated view, later set as that tab's custom view.
            View view = getLayoutInflater().inflate(R.layout.view_tab_item_answer, null, false);
            TabItem item = new TabItem(i, view, tabTitleIds.get(i));
            BaseLazyFragment fragment = null;
            String tabTitle = item.title;
            // The title TabItem read from its array resource is compared with the string
            // resources; a title that matches none leaves the fragment null.
            if (TextUtils.equals(tabTitle, getString(R.string.home_tab_answer))) {
                fragment = new HomeFragment();
            } else if (TextUtils.equals(tabTitle, getString(R.string.home_tab_video))) {
                fragment = new WallpaperFragment();
            } else if (TextUtils.equals(tabTitle, getString(R.string.home_tab_task))) {
                fragment = new TeamFragment();
            } else if (TextUtils.equals(tabTitle, getString(R.string.home_tab_mine))) {
                fragment = new MineFragment();
            }
            item.fragment = fragment;
            tabItems.add(item);
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);
        tabViews.tabPager.setAdapter(adapter);
        tabViews.tabPager.setPagingEnabled(false);
        // Keeping as many offscreen pages as there are tabs keeps every fragment alive while
        // switching tabs.
        tabViews.tabPager.setOffscreenPageLimit(tabItems.size());
        // setupWithViewPager rebuilds the tabs from the adapter, so tags and custom views can only
        // be attached after this call.
        tabViews.tabLayout.setupWithViewPager(tabViews.tabPager);

        // Tags are set only in the loop below, so a selection callback fired during setup found no
        // TabItem and left currentTab null; the starting tab's item is marked selected here
        // instead, and currentTab stays null until another tab is selected.
        int selectedItem = tabViews.tabLayout.getSelectedTabPosition();
        for (int i = 0; i < tabItems.size(); i++) {
            TabItem item = tabItems.get(i);
            TabLayout.Tab tab = tabViews.tabLayout.getTabAt(i);
            tab.setTag(item);
            tab.setCustomView(item.rootView);
            if (i == selectedItem) {
                item.setSelected(true);
            }
        }
        updateTabs();

        AdReporter.setStatusBarStyle(this, 0, false);
        String deviceToken = AdInitHelper.obtainDeviceToken();
        UpgradeCheckCallback upgradeCheckCallback = new UpgradeCheckCallback(this);
        ActiveTask activeTask = new ActiveTask(deviceToken, upgradeCheckCallback);
        // Runs the ActiveTask, with an UpgradeCheckCallback bound to this activity, on a worker
        // thread once per onCreate.
        AdReporter.runOnWorkThread(activeTask);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag is null for selections made before onCreate attaches the TabItems.
        currentTab = (TabItem) tab.getTag();
        if (currentTab != null) {
            currentTab.setSelected(true);
        }

        currentTab = (TabItem) tab.getTag();
        if (currentTab != null) {
            int index = currentTab.position;
            // Positions 0 to 3 cover all four tabs, so updateTabs runs for every tagged selection.
            if (index == 0 || index == 1 || index == 2 || index == 3) {
                updateTabs();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TabItem tabItem = (TabItem) tab.getTag();
        if (tabItem != null) {
            tabItem.setSelected(false);
        }
    }

    public final void updateTabs() {

    }

    /**
     * Time of the last back press that showed the exit toast, in epoch milliseconds; starting at 0
     * makes the first press always show it.
     */
    public long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // A null currentTab counts as the home tab, so the press goes on to the exit check.
        if (currentTab != null && currentTab.position != 0) {
            tabViews.tabLayout.getTabAt(0).select();
            return;
        }

        // Two presses within 2000 ms exit: a press at 10000 after 0 gives 10000, shows the toast
        // and stores 10000, then a press at 11500 gives 1500 and calls super; a gap of exactly
        // 2000 also exits.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "   再按一次退出   ", Toast.LENGTH_LONG).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }
}
