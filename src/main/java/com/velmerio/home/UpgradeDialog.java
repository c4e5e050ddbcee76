/*
 * Full-screen upgrade prompt driven by the intent extras url, sub_title, force and app_store. When
 * app_store is not 1, it starts DownloadService in download-only mode without a notification as
 * soon as it opens. The upgrade button then starts the service again with a toast. When app_store
 * is 1, the button opens the app's store page instead. A force of 1 keeps the prompt open after
 * the button and ignores back; any other value records when it was shown and lets the button close
 * it.
 */
package com.velmerio.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velmerio.utils.download.DownloadService;
import com.minutekh.androidcts.R;

public class UpgradeDialog extends Activity implements View.OnClickListener{

    public View upgradeButton;
    public String url;
    public int force;
    public int appStore;
    public String subTitle;
    public static final int defaultValue;
    public TextView subTitleView;

    static {
        defaultValue = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.update_dialog_layout);
        this.url = getIntent().getStringExtra("url");
        this.subTitle = getIntent().getStringExtra("sub_title");
        // Missing extras default to 0, so force and app_store stay off unless the caller sets them
        // to exactly 1.
        force = getIntent().getIntExtra("force",0);
        appStore = getIntent().getIntExtra("app_store",0);
        if(force != 1) {
            SharedPreferences preferences = getSharedPreferences("app_info", Context.MODE_PRIVATE);
            // Stores the current time in milliseconds under upgrade_key in app_info, only for
            // non-forced prompts; commit writes synchronously on this thread.
            preferences.edit().putLong("upgrade_key", System.currentTimeMillis()).commit();
        }
        // Download the package silently in advance unless the update goes through an app store
        if(appStore != 1) {
            // Any RuntimeException from parsing the url or starting the service is swallowed, so
            // the prompt still shows even if the early download cannot start.
            try {
                Intent intent = new Intent(this, DownloadService.class);
                intent.putExtra("title", "版本升级");
                intent.putExtra("download_only", true);
                intent.putExtra("show_notify", false);
                intent.setData(Uri.parse(this.url));
                startService(intent);
            } catch (RuntimeException e) {
            }
        }
        subTitleView = findViewById(R.id.sub_title);
        upgradeButton = findViewById(R.id.upgrade_bt);
        subTitleView.setText(subTitle);
        upgradeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == upgradeButton) {
            if (appStore == 1) {
                String appPkg = getPackageName();

                // Pick the manufacturer's own app store, if known
                String marketPkg = "";
                // The manufacturer name is lowercased before comparing, so a value reported in
                // capitals still matches; four known names are checked in turn, each logged, and
                // the first match picks its own store package.
                String type = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase() : "";
                Log.d("DeviceUtils", "isOppo: type: " + type);
                if (TextUtils.equals(type, "oppo")) {
                    marketPkg = "com.oppo.market";
                } else {
                    String type0 = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase() : "";
                    Log.d("DeviceUtils", "isHuaWei: type: " + type0);
                    if (TextUtils.equals(type0, "huawei")) {
                        marketPkg = "com.huawei.appmarket";
                    } else {
                        String type1 = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase() : "";
                        Log.d("DeviceUtils", "isVivo: type: " + type1);
                        if (TextUtils.equals(type1, "vivo")) {
                            marketPkg = "com.bbk.appstore";
                        } else {
                            String type2 = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase() : "";
                            Log.d("DeviceUtils", "isXiaoMi: type: " + type2);
                            if (TextUtils.equals(type2, "xiaomi")) {
                                marketPkg = "com.xiaomi.market";
                            }
                        }
                    }
                }
                try {
                    if (!TextUtils.isEmpty(appPkg)) {
                        Uri uri = Uri.parse("market://details?id=" + appPkg);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // When no manufacturer matched, marketPkg stays empty, setPackage is
                        // skipped, and the system chooses any app that handles the link.
                        if (!TextUtils.isEmpty(marketPkg)) {
                            intent.setPackage(marketPkg);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With force 1 the prompt stays open behind the store, so the user comes back to
                // it; otherwise finish below closes it.
                if (force == 1) {
                    return;
                }
            } else {

                try {
                    // This second start omits the download_only and show_notify extras that the
                    // one in onCreate sets.
                    Intent intent = new Intent(this, DownloadService.class);
                    intent.putExtra("title", "版本升级");
                    intent.setData(Uri.parse(this.url));
                    startService(intent);
                } catch (RuntimeException e) {
                }
                // The toast appears even if starting the service threw, because that exception is
                // swallowed above.
                Toast.makeText(this, "正在下载,请稍后", Toast.LENGTH_LONG).show();
                if (force == 1) {
                    return;
                }
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A forced prompt ignores back; together with the early returns in onClick, nothing in
        // this class closes it.
        if(force == 1){
            return;
        }
        super.onBackPressed();
    }
}
