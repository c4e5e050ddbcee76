/*
 * Lets the user send coins to one team member. The member's name, icon and id arrive as intent
 * extras, and the reward button turns the typed amount into a RewardCoinsTask run on a work
 * thread. The task reports back through a UserStatusUpdater. A failure shows its error text; a
 * success opens RewardMemberResult with the name, icon and amount and closes this screen with
 * result 1. Cancel and back both close with RESULT_CANCELED.
 */
package com.velmerio.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velmerio.sdk.RewardCoinsData;
import com.velmerio.sdk.bean.UserStatus;
import com.minutekh.androidcts.R;

import app.http.AdReporter;
import app.net.RewardCoinsTask;
import user.status.UserStatusUpdater;
import app.ad.core.AdInitHelper;

public class RewardMemberActivity extends Activity {
    public EditText amountInput;
    public ImageView userIcon;
    public TextView nameView;
    public View rewardButton, cancelButton;
    public String memberIcon;
    public String memberName;
    public String memberId;
    /**
     * Written on each click and read later by the success callback, so a second click before the
     * first reply changes the count passed on.
     */
    public int rewardAmount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_member_activity);
        memberName = getIntent().getStringExtra("name");
        memberIcon = getIntent().getStringExtra("icon");
        memberId = getIntent().getStringExtra("member_id");
        amountInput = findViewById(R.id.reward_count);
        userIcon = findViewById(R.id.user_icon);
        nameView = findViewById(R.id.name);
        rewardButton = findViewById(R.id.reward_bt);
        cancelButton = findViewById(R.id.cancel);
        AdReporter.loadImage(this, userIcon, memberIcon);
        nameView.setText(memberName);
        amountInput.requestFocus();
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amountCount = amountInput.getText().toString();
                // Empty input, or input that is not a number within int range, asks for an amount.
                if (TextUtils.isEmpty(amountCount)) {
                    Toast.makeText(RewardMemberActivity.this, "请输入打赏金额", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    rewardAmount = Integer.parseInt(amountCount);
                } catch (NumberFormatException e) {
                    Toast.makeText(RewardMemberActivity.this, "请输入打赏金额", Toast.LENGTH_LONG).show();
                    return;
                }
                // member_id must hold a decimal int; unlike the amount, it is parsed with no catch
                // around it.
                int rewardMemberId = Integer.parseInt(memberId);
                String deviceToken = AdInitHelper.obtainDeviceToken();
                RewardCoinsTask rewardCoinsTask = new RewardCoinsTask(deviceToken, rewardMemberId, rewardAmount, "描述", new UserStatusUpdater() {
                    @Override
                    public void onFail(int code, String error) {
                        // The reply can arrive off the UI thread, since the task runs through
                        // runOnWorkThread, so the toast is posted back to it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RewardMemberActivity.this, error, Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object responseData, UserStatus userStatus) {
                        // responseData is cast to RewardCoinsData before the base handler gets it,
                        // so a reply of any other type throws ClassCastException.
                        super.onSuccess((RewardCoinsData) responseData, userStatus);
                        Intent intent = new Intent();
                        intent.putExtra("name", memberName);
                        intent.putExtra("icon", memberIcon);
                        intent.putExtra("count", rewardAmount);
                        intent.setClass(RewardMemberActivity.this, RewardMemberResult.class);
                        startActivity(intent);
                        // Result 1 differs from RESULT_OK (-1) and RESULT_CANCELED (0), letting
                        // the caller tell a completed reward from a dismissal.
                        setResult(1);
                        finish();

                    }
                });
                // The request leaves the UI thread here; the click returns at once and the screen
                // stays open until a reply comes.
                AdReporter.runOnWorkThread(rewardCoinsTask);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
