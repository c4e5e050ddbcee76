/*
 * Gates sign-in behind an agreement checkbox and offers links to customer support and the two
 * agreement pages. onCreate registers with EventBus and starts a UserInfoTask on a work thread.
 * When that task succeeds, it hands the user info to a ServiceUrlUpdater run on the UI thread.
 * Every button goes through the single onClick, which tells them apart by identity. The only
 * finish call is in the sticky EmptyMarker handler, which returns result 1, and back is ignored.
 */
package com.velmerio.team;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velmerio.sdk.UserInfoResponse;
import com.velmerio.sdk.bean.UserStatus;
import com.velmerio.widget.KfWebViewActivity;
import com.velmerio.widget.WebViewActivity;
import com.velmerio.widget.WxLoginConfirmDialog;
import com.minutekh.androidcts.R;

import app.http.AdReporter;
import app.util.StrBuilder;
import app.net.AppConfig;
import app.net.UserInfoTask;
import app.team.ServiceUrlUpdater;
import app.share.WeChatShare;
import app.ad.core.AdInitHelper;
import user.status.UserStatusUpdater;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.net.misc.EmptyMarker;

public class WechatLoginActivity extends Activity implements View.OnClickListener {
    public View loginButton, kefuButton, agreeImage, userAgreementButton, privacyAgreementButton;
    /**
     * Read by the support button; nothing in this class assigns it, so while it is null or empty
     * that button shows the failure toast.
     */
    public String kefuUrl;

    /**
     * Left empty so that back never leaves this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_login_activity);
        loginButton = findViewById(R.id.login_bt);
        agreeImage = findViewById(R.id.image_agree);
        kefuButton = findViewById(R.id.kefu_tv);
        userAgreementButton = findViewById(R.id.user_agree);
        privacyAgreementButton = findViewById(R.id.privacy_agree);
        loginButton.setOnClickListener(this);
        agreeImage.setOnClickListener(this);
        kefuButton.setOnClickListener(this);
        userAgreementButton.setOnClickListener(this);
        privacyAgreementButton.setOnClickListener(this);
        // Pairs with unregister in onDestroy; since the subscriber is sticky, an EmptyMarker
        // posted before this point is still delivered.
        EventBus.getDefault().register(this);
        String deviceToken = AdInitHelper.obtainDeviceToken();
        UserStatusUpdater userStatusUpdater = new UserInfoCallback() {
            @Override
            public void onFail(int code, String error) {

            }

            @Override
            public void onSuccess(Object data, UserStatus userStatus) {
                UserInfoResponse userInfo = (UserInfoResponse) data;
                super.onSuccess(userInfo, userStatus);
                // Here this is the anonymous callback, not the activity; its activity field gives
                // the enclosing screen to whoever holds the callback.
                runOnUiThread(new ServiceUrlUpdater(this, userInfo));
            }
        };

        UserInfoTask userInfoTask = new UserInfoTask(deviceToken, userStatusUpdater);
        AdReporter.runOnWorkThread(userInfoTask);
    }

    @Override
    public void onClick(View v) {
        if (loginButton == v) {
            // Sign-in starts only when the agreement image is selected; otherwise the confirmation
            // dialog opens.
            if (agreeImage.isSelected()) {
                WeChatShare.getInstance(this).loginWithWeChat();
            } else {
                WxLoginConfirmDialog.startActivity(this);
            }
        } else if (agreeImage == v) {
            // The image's selected state is the agreement flag itself, and each tap flips it.
            if (agreeImage.isSelected()) {
                agreeImage.setSelected(false);
            } else {
                agreeImage.setSelected(true);
            }
        } else if (kefuButton == v) {
            if (!TextUtils.isEmpty(kefuUrl)) {
                Intent intent = new Intent(this, KfWebViewActivity.class);
                intent.putExtra("url", kefuUrl);
                intent.putExtra("icon", true);
                startActivity(intent);
                Toast.makeText(AppConfig.appContext, "正在拉起客服中", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(AppConfig.appContext, "联系失败，请稍后重试", Toast.LENGTH_LONG).show();
            }
        } else if (userAgreementButton == v) {
            // The page is picked by the app's package name, which is appended as the type query
            // value.
            String url = StrBuilder.newBuilderWith("https://site.example/index/userAgreement.do?type=").append(AppConfig.appContext.getPackageName()).append("&qudao=good").toString();
            try {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("icon", true);
                startActivity(intent);
            } catch (Exception ex) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        } else if (privacyAgreementButton == v) {
            String url = StrBuilder.newBuilderWith("https://site.example/index/article.do?type=").append(AppConfig.appContext.getPackageName()).append("&qudao=good").toString();
            try {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("icon", true);
                startActivity(intent);
            } catch (Exception ex) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        }
    }

    /**
     * Inner rather than static, so each instance is bound to the activity that created it and
     * exposes that activity through the activity field.
     */
    public abstract class UserInfoCallback extends UserStatusUpdater {
        public final WechatLoginActivity activity = WechatLoginActivity.this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onEventRefresh(EmptyMarker event) {
        // Any EmptyMarker ends the screen with result 1; the event itself carries no data that is
        // read here.
        setResult(1);
        finish();
    }
}
