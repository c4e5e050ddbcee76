/*
 * Shows a consent screen with agree and decline buttons and two document links. Agreeing records
 * consent through AdInitHelper.markPermissionAgreed and returns result 1. Declining returns
 * RESULT_CANCELED. Either choice ends the activity. The privacy-policy and user-agreement links
 * open a page built from the app's package name and leave this screen open, so the user comes back
 * to decide.
 */
package com.velmerio.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ad.core.AdInitHelper;
import app.net.AppConfig;
import app.util.StrBuilder;

import com.velmerio.widget.WebViewActivity;
import com.minutekh.androidcts.R;

/**
 * Clicks on all four views go to onClick, which tells them apart by comparing references.
 */
public class PrivacyActivity extends Activity implements View.OnClickListener {

    public View agreeButton;
    public TextView disagreeButton;

    public View userAgreementView;
    public View privacyPolicyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_layout);
        agreeButton = findViewById(R.id.button_agree);
        disagreeButton = findViewById(R.id.button_disagree);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);

        userAgreementView = findViewById(R.id.user_tv);
        privacyPolicyView = findViewById(R.id.privacy_tv);
        userAgreementView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Only the two decision branches fall through to finish() at the end; each link branch and
        // any other view returns early.
        if (agreeButton == v) {
            AdInitHelper.markPermissionAgreed(this);
            // Agreement is reported with result code 1, not RESULT_OK (-1), so the caller must
            // test for 1.
            setResult(1);
        } else if (disagreeButton == v) {
            setResult(RESULT_CANCELED);
        } else if (privacyPolicyView == v) {
            // 隐私政策
            String privacyPolicyUrl = StrBuilder
                    .newBuilderWith("https://www.service.example/index/article.do?type=")
                    .append(AppConfig.appContext.getPackageName())
                    .append("&qudao=good").toString();
            // The query puts the package name after type= and then adds &qudao=good, so for
            // package a.b the URL ends type=a.b&qudao=good. If launching WebViewActivity throws,
            // the same URL is sent as an ACTION_VIEW intent to whatever app handles it.
            try {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", privacyPolicyUrl);
                intent.putExtra("icon", true);
                startActivity(intent);
            } catch (Exception e) {
                Intent intentClick = new Intent();
                intentClick.setAction("android.intent.action.VIEW");
                intentClick.setData(Uri.parse(privacyPolicyUrl));
                startActivity(intentClick);
            }
            // Returns without finish(), so the consent screen is still there when the page is
            // closed.
            return;
        } else if (userAgreementView == v) {
            // 用户协议
            String privacyPolicyUrl = StrBuilder
                    .newBuilderWith("https://www.service.example/index/userAgreement.do?type=")
                    .append(AppConfig.appContext.getPackageName())
                    .append("&qudao=good").toString();
            // Uses the same launch and fallback as the privacy-policy branch, on the
            // user-agreement page.
            try {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", privacyPolicyUrl);
                intent.putExtra("icon", true);
                startActivity(intent);
            } catch (Exception e) {
                Intent intentClick = new Intent();
                intentClick.setAction("android.intent.action.VIEW");
                intentClick.setData(Uri.parse(privacyPolicyUrl));
                startActivity(intentClick);
            }
            return;
        } else {
            return;
        }
        finish();
    }
}
