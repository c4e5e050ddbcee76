/*
 * Shows the outcome of a reward and offers to notify the recipient. The name, icon and count come
 * from the intent that RewardMemberActivity starts. The notify button sends a text with the count
 * straight to the WeChat share screen. Back closes with result 0.
 */
package com.velmerio.team;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minutekh.androidcts.R;

import app.http.AdReporter;
import app.util.StrBuilder;
import app.share.WeChatShare;

public class RewardMemberResult extends Activity {
    /**
     * Equal in value to Activity.RESULT_CANCELED, which is also 0.
     */
    public static final int DEFAULT_RESULT_CODE;
    public TextView nameView, transferView;
    public TextView notifyButton;
    public ImageView iconView;
    public String memberName, iconUrl;
    public int rewardCount;

    static {
        DEFAULT_RESULT_CODE = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_member_result);
        memberName = getIntent().getStringExtra("name");
        iconUrl = getIntent().getStringExtra("icon");
        // A missing count extra shows as 0.
        rewardCount = getIntent().getIntExtra("count", 0);
        nameView = findViewById(R.id.name);
        iconView = findViewById(R.id.icon_left);
        transferView = findViewById(R.id.transfer_money);
        notifyButton = findViewById(R.id.notify_bt);
        nameView.setText(memberName);
        AdReporter.loadImage(this, iconView, iconUrl);
        // The count is turned into text through StrBuilder before it is shown.
        transferView.setText(StrBuilder.newBuilderWith("").append(rewardCount).toString());
        notifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatShare.getInstance(RewardMemberResult.this);
                // The count sits between two fixed phrases; a count of 20 puts 20 in the middle of
                // the message.
                String contentText = StrBuilder.newBuilderWith("张三送给你").append(rewardCount).append("金币,快来领取吧").toString();
                // 直接拉起微信的分享界面发送文本
                Intent intent = new Intent();
                // An explicit component opens one share screen in the com.tencent.mm package
                // directly, skipping the system chooser.
                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", contentText);
                intent.putExtra("Kdescription", TextUtils.isEmpty(contentText) ? "" : contentText);
                // NEW_TASK starts the share screen in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RewardMemberResult.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(DEFAULT_RESULT_CODE);
        finish();
    }
}
