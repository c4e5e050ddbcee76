/*
 * Settings screen with a login/logout button, links to the privacy policy and user agreement, and
 * a back button that finishes the host activity. onViewCreated derives loginState from
 * UserStatusCache, and messageHandler later changes it together with the button label. Logging out
 * clears the tokens and the cached WeChat flag. Logging in is handed to WeChatShare, and a result
 * of 1 for request 1002 marks the user as logged in.
 */
package com.velmerio.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ad.core.AdInitHelper;
import app.http.AdReporter;
import app.share.WeChatShare;
import app.util.StrBuilder;
import user.status.UserStatusCache;

import com.platform.library.utils.CommonDeviceUtil;
import com.velmerio.sdk.bean.UserStatus;
import com.velmerio.widget.WebViewActivity;
import com.minutekh.androidcts.R;

public class SettingFragment extends Fragment implements View.OnClickListener{

    public View backButton;
    public Button loginButton;
    public View userPrivacyLayout;
    public View privacyLayout;
    public View unregisterLayout;
    /**
     * "1" means logged in. onViewCreated writes "0" and message 1 writes "", and both count as
     * logged out because the code only tests equality with "1".
     */
    public String loginState;

    /**
     * Uses the no-argument Handler constructor, so it is bound to the Looper of the thread that
     * constructs the fragment. Message 1 sets the logged-out label and state, and message 2 the
     * logged-in ones, so button text and loginState stay in step.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                loginButton.setText("立即登录");
                loginState = "";
            } else if (msg.what == 2) {
                loginButton.setText("退出登录");
                loginState = "1";
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the view without a parent; the fragment manager attaches the returned view to
        // its container.
        return View.inflate(getContext(), R.layout.fragment_settings, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loginButton = view.findViewById(R.id.login_bt);
        userPrivacyLayout = view.findViewById(R.id.user_privacy_layout);
        privacyLayout = view.findViewById(R.id.privacy_layout);
        unregisterLayout = view.findViewById(R.id.unregister_layout);
        backButton = view.findViewById(R.id.back);

		// Read from the stored user status every time the view is created, so a recreated view
		// keeps the state: a WeChat-bound user (is_weixin 1) is logged in.
		UserStatus status = UserStatusCache.instance.getUserStatus();
		loginState = status != null && status.is_weixin == 1 ? "1" : "0";
		if ("1".equals(loginState)) { // 显示退出登录
            loginButton.setText("退出登录");
        } else {
            loginButton.setText("立即登录");
        }

        loginButton.setOnClickListener(this);
        userPrivacyLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        unregisterLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (loginButton == v) { // 立即登录或者退出登录
            WeChatShare weChatShare = WeChatShare.getInstance(getActivity());
            if ("1".equals(loginState)) {
                // Logs out: the account's token gives way to a new device token, and the cached
                // status no longer counts as WeChat-bound.
                CommonDeviceUtil.token = "";
                // Blanks the stored t_k value under money_platform as well as the in-memory
                // CommonDeviceUtil.token.
                AdReporter.putString(getActivity(), "money_platform", "t_k", "");
                AdInitHelper.obtainDeviceToken();
                UserStatus status = UserStatusCache.instance.getUserStatus();
                if (status != null) {
                    // Changes only the cached object; when there is no status this step is
                    // skipped, and the button still switches to the logged-out state.
                    status.is_weixin = 0;
                }
                messageHandler.sendEmptyMessage(1);
            } else {
                // Only starts the WeChat flow; loginState stays as it is until message 2 arrives.
                weChatShare.loginWithWeChat();
            }

        } else if (privacyLayout == v) { // 隐私政策
            // Builds the same URL shape as the privacy link in PrivacyActivity, but from
            // getActivity()'s package name, and has no fallback if the launch throws.
            String url = StrBuilder.newBuilderWith("https://www.service.example/index/article.do?type=")
                    .append(getActivity().getPackageName())
                    .append("&qudao=good").toString();
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("icon", true);
            intent.setClass(getActivity(), WebViewActivity.class);
            startActivity(intent);
        } else if (userPrivacyLayout == v) { // 用户协议
            String privacyPolicyUrl = StrBuilder
                    .newBuilderWith("https://www.service.example/index/userAgreement.do?type=")
                    .append(getActivity().getPackageName())
                    .append("&qudao=good").toString();
            Intent intent = new Intent();
            intent.putExtra("url", privacyPolicyUrl);
            intent.putExtra("icon", true);
            intent.setClass(getActivity(), WebViewActivity.class);
            startActivity(intent);
        } else if (unregisterLayout == v) { // 注销

        } else if (backButton == v) { // 返回
            // Finishes the whole host activity rather than just removing the fragment.
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1 for request 1002 switches the screen to the logged-in state via message 2;
        // any other code leaves it unchanged.
        if (requestCode == 1002) {
            if (resultCode == 1) {
                messageHandler.sendEmptyMessage(2);
            }
        }
    }
}
