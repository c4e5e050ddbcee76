/*
 * Shows a short-lived message screen and, in the same call, posts a system notification with the
 * same title and subtitle. The static startActivity passes both strings as intent extras, which
 * onCreate reads back into the two text views. The screen closes itself after five seconds or on a
 * tap; a tap on the click area first sets result code 1.
 */
package com.velmerio.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.minutekh.androidcts.R;

import app.notify.NotificationChannelHelper;

public class NotificationActivity extends Activity {

    public static void startActivity(Context context, String title, String subtitle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("subTitle", subtitle);
        // Only an Activity caller can get a result back, so for any other context the click-area
        // result code is never delivered.
        if (context instanceof Activity) { // 首先使用 startActivityForResult
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else { // 再者使用 startActivity
            context.startActivity(intent);
        }

        NotificationChannelHelper channelHelper = NotificationChannelHelper.instance;
        // The notification is built on the helper's shared context with channel id "systemmsg", so
        // NotificationChannelHelper.instance must already hold a context; on Android 8 and later
        // it only shows if that channel exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(channelHelper.context, "systemmsg");
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(channelHelper.context.getResources(), R.mipmap.ic_launcher));
        builder.setTicker("ticket");
        builder.setContentTitle(title);
        builder.setContentText(subtitle);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        Notification noti = builder.build();
        NotificationManager manager = (NotificationManager) channelHelper.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 1001, each call replaces the previous notification instead of adding
        // another one.
        manager.notify(1001, noti);
    }

    public String title;
    public String subTitle;
    public TextView titleView;
    public TextView subTitleView;
    public View clickAreaView;
    public View allAreaView;

    public Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_message_layout);

        title = getIntent().getStringExtra("title");
        subTitle = getIntent().getStringExtra("subTitle");
        titleView = findViewById(R.id.title);
        subTitleView = findViewById(R.id.subtitle);
        clickAreaView = findViewById(R.id.click_area);
        allAreaView = findViewById(R.id.all_area);

        titleView.setText(title);
        subTitleView.setText(subTitle);

        // 5 * 1000 ms, so the screen closes by itself five seconds after it is created.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 5 * 1000);

        allAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        clickAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 1 tells the caller the click area was tapped; a timeout or a tap
                // elsewhere leaves the default result.
                setResult(1);
                finish();
            }
        });
    }
}
