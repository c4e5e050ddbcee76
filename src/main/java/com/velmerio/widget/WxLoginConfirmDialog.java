/*
 * Consent screen with agree and disagree buttons and two underlined agreement links. onCreate
 * binds the views, sends every click to onClick and registers with EventBus. Agree starts the
 * login through WeChatShare, disagree finishes with RESULT_CANCELED, and each link opens
 * WebViewActivity with a URL built from the package name. A sticky EmptyMarker event closes the
 * screen, and onDestroy unregisters it. Both buttons share one 1500 ms click guard.
 */
package com.velmerio.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

import app.net.AppConfig;
import app.net.misc.EmptyMarker;
import app.share.WeChatShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WxLoginConfirmDialog extends Activity implements View.OnClickListener {

    public Button agreeButton;
    public Button disagreeButton;
    public TextView userAgreeText;
    public TextView privacyAgreeText;
    /**
     * Starts at 0, so the first click always gets through.
     */
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        if (v == agreeButton) {
            if (isDoubleClick()) return;
            // The screen stays open here and closes only through onEventRefresh.
            WeChatShare.getInstance(this).loginWithWeChat();
        } else if (v == disagreeButton){
            if (isDoubleClick()) return;
            setResult(RESULT_CANCELED);
            finish();
        } else {
            Intent intent;
            String url =null;
            if (v == privacyAgreeText) {
                // The link texts skip the click guard, so repeated taps each open a page.
                url = new StringBuilder("https://www.vendor.example/index/article.do?type=").append(AppConfig.appContext.getPackageName()).append("&qudao=good").toString();
                intent = new Intent(this, WebViewActivity.class);
            } else if (v == userAgreeText) {
                url = new StringBuilder("https://www.vendor.example/index/userAgreement.do?type=").append(AppConfig.appContext.getPackageName()).append("&qudao=good").toString();
                intent = new Intent(this, WebViewActivity.class);
            } else {
                return;
            }
            intent.putExtra("url", url);
            // Both links pass the same extras and differ only in the URL.
            intent.putExtra("icon", true);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister this activity from the event bus
        EventBus.getDefault().unregister(this);
    }

    public static void startActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context,WxLoginConfirmDialog.class);
        context.startActivity(intent);
    }

    /**
     * For example, clicks at 10000 and 11200 ms give 1200, which is rejected without updating the
     * time. A click at 11600 gives 1600, which is accepted and becomes the new reference. Because
     * rejected clicks never reset the time, steady tapping still gets through every 1.5 s.
     */
    public synchronized boolean isDoubleClick() {
        final long currentTime = System.currentTimeMillis();
        final long elapsed = currentTime - lastClickTime;
        if (elapsed < 1500) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result.
        finish();
    }

    /**
     * Because the subscription is sticky, an EmptyMarker posted before register() is delivered at
     * registration, which closes the screen at once.
     */
    @Subscribe(sticky =true)
    public void onEventRefresh(EmptyMarker marker) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wx_login_confirm_layout);
        agreeButton = findViewById(R.id.agree);
        disagreeButton = findViewById(R.id.disagree);
        userAgreeText = findViewById(R.id.user_agree);
        privacyAgreeText = findViewById(R.id.privacy_agree);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        privacyAgreeText.setOnClickListener(this);
        userAgreeText.setOnClickListener(this);
        // Registered after the views are bound. The matching removal is in onDestroy.
        EventBus.getDefault().register(this);
        // The HTML u tags underline the labels so they look like links.
        userAgreeText.setText(Html.fromHtml("<u>" + "《用户协议》" + "</u>"));
        privacyAgreeText.setText(Html.fromHtml("<u>" + "《隐私协议》" + "</u>"));
    }
}
