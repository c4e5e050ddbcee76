/*
 * Shows eight offering options; tapping one opens a confirmation dialog whose text gives a cost in
 * merit coins and a 30-minute duration. Confirming the first option closes the screen at once with
 * result code 1. Confirming any other option first calls AdReporter.spendGold for the device token
 * with the stated amount. A charge answered with code 1 also closes with result 1. Any other code
 * goes, with the whole response, to a toast task that differs per option, and a failed request
 * shows its message as a long toast.
 */
package com.velmerio.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velmerio.sdk.ResponseData;
import com.velmerio.sdk.bean.UserStatus;
import com.minutekh.androidcts.R;

import app.ad.core.AdInitHelper;
import app.home.ShangXiangFailToastRunnable;
import app.home.ShangXiangSelectToastRunnable;
import app.home.ShangXiangToastRunnable;
import app.home.FirstRequestToastTask;
import app.home.SecondRequestToastTask;
import app.home.ThirdRequestToastTask;
import app.home.FourthRequestToastTask;
import app.net.ResultCallback;
import app.http.AdReporter;

/**
 * Keeps only the eight option views between clicks, so each click rebuilds its dialog and
 * callbacks from scratch.
 */
public class ShangXiangSelectActivity extends Activity implements View.OnClickListener{

    /**
     * Assigned once in onCreate; onClick tells the options apart by comparing the clicked view to
     * these fields by identity, so they must be set before any click can arrive.
     */
    public View incenseButton1;
    public View incenseButton2;
    public View incenseButton3;
    public View incenseButton4;
    public View incenseButton5;
    public View incenseButton6;
    public View incenseButton7;
    public View incenseButton8;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, otherwise findViewById returns null and
        // the setOnClickListener calls would throw NullPointerException.
        this.setContentView(R.layout.shangxiang_select_layout);

        // Ids incress_1 to incress_8 pair in order with fields 1 to 8, and onClick picks the
        // branch, and so the price charged, from this pairing.
        incenseButton1 = findViewById(R.id.incress_1);
        incenseButton2 = findViewById( R.id.incress_2);
        incenseButton3 = findViewById(R.id.incress_3);
        incenseButton4 = findViewById(R.id.incress_4);
        incenseButton5 = findViewById(R.id.incress_5);
        incenseButton6 = findViewById(R.id.incress_6);
        incenseButton7 = findViewById(R.id.incress_7);
        incenseButton8 = findViewById(R.id.incress_8);

        // The activity itself is the single listener for all eight views, which is why onClick
        // needs the identity chain below.
        incenseButton1.setOnClickListener(this);
        incenseButton2.setOnClickListener(this);
        incenseButton3.setOnClickListener(this);
        incenseButton4.setOnClickListener(this);
        incenseButton5.setOnClickListener(this);
        incenseButton6.setOnClickListener(this);
        incenseButton7.setOnClickListener(this);
        incenseButton8.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both start as null and are set by whichever branch matches; the final else returns
        // early, so the shared tail never runs on a null builder.
        AlertDialog.Builder builder = null;
        DialogInterface.OnClickListener cancelListener = null;
        // Option 1 is the free offering: confirming sets result 1 and finishes without any network
        // call, so no coins are checked or spent.
        if(incenseButton1 == v){
            builder = new AlertDialog.Builder(this);
            // The title reads as burning incense to gain blessings, and the message gives a cost
            // of 0 merit coins for 30 minutes of offering.
            builder.setTitle("烧香增加福报");
            builder.setMessage("本次上香消耗0功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Result code 1 is the only result this activity sets, reached here and after
                    // each charge answered with code 1; leaving by back keeps the default
                    // RESULT_CANCELED.
                    ShangXiangSelectActivity.this.setResult(1);
                    ShangXiangSelectActivity.this.finish();
                }
            });
            // An empty listener is enough because the dialog dismisses itself when its negative
            // button is pressed, leaving the user on this screen.
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
        }else if(incenseButton2 == v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            // Option 2 charges 188; the figure in this message and the amount passed to spendGold
            // are separate literals and must be kept equal by hand.
            builder.setMessage("本次上香消耗188功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
               // spendGold receives the device token, the amount, a constant 2 and the option
               // index (2 here, up to 8 for the last option); its outcome is reported through the
               // ResultCallback rather than returned.
               AdReporter.spendGold(AdInitHelper.obtainDeviceToken(),188,
                        2, 2, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data, UserStatus status) {
                        // Assumes the payload is always a ResponseData; any other object would
                        // throw ClassCastException inside the callback.
                        ResponseData responseData = (ResponseData)data;
                        // Only code 1 counts as a successful charge; for example, a response with
                        // code 0 keeps the screen open and goes to FirstRequestToastTask instead.
                        if(responseData.code == 1){
                            ShangXiangSelectActivity.this.setResult(1);
                            ShangXiangSelectActivity.this.finish();
                        }else{
                            // The task gets this activity and the whole response, and is posted
                            // with runOnUiThread so whatever UI it touches runs on the main
                            // thread.
                            ShangXiangSelectActivity.this.runOnUiThread(new FirstRequestToastTask(ShangXiangSelectActivity.this,responseData));
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                      // Posted with runOnUiThread so the toast is shown from the main thread
                      // whichever thread calls onFail.
                      ShangXiangSelectActivity.this.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              // Appending msg to an empty StringBuilder turns a null message into
                              // the text null instead of throwing; the code argument is not shown
                              // to the user.
                              Toast.makeText(ShangXiangSelectActivity.this,new StringBuilder("").append(msg).toString(),Toast.LENGTH_LONG).show();
                          }
                      });
                    }
                });

                }
            });
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
        }else if(incenseButton3 == v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            // Option 3 charges 388 with index 3; handling matches option 2, except that a non-1
            // response goes to SecondRequestToastTask.
            builder.setMessage("本次上香消耗388功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdReporter.spendGold(AdInitHelper.obtainDeviceToken(),388,
                            2, 3, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data, UserStatus status) {
                            ResponseData responseData = (ResponseData)data;
                            if(responseData.code == 1){
                                ShangXiangSelectActivity.this.setResult(1);
                                ShangXiangSelectActivity.this.finish();
                            }else{
                                // The unqualified runOnUiThread resolves to the enclosing
                                // activity's method, the same call option 2 makes through
                                // ShangXiangSelectActivity.this.
                                runOnUiThread(new SecondRequestToastTask(ShangXiangSelectActivity.this,responseData));
                            }

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ShangXiangSelectActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                   Toast.makeText(ShangXiangSelectActivity.this,new StringBuilder("").append(msg).toString(),Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            });
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
        }else if(incenseButton4 == v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            // Option 4 charges 588 with index 4 and reports non-1 responses through
            // ThirdRequestToastTask.
            builder.setMessage("本次上香消耗588功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdReporter.spendGold(AdInitHelper.obtainDeviceToken(),588,
                            2, 4, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data, UserStatus status) {
                            ResponseData responseData = (ResponseData)data;
                            if(responseData.code == 1){
                                ShangXiangSelectActivity.this.setResult(1);
                                ShangXiangSelectActivity.this.finish();
                            }else{
                                runOnUiThread(new ThirdRequestToastTask(ShangXiangSelectActivity.this,responseData));
                            }

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ShangXiangSelectActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ShangXiangSelectActivity.this,new StringBuilder("").append(msg).toString(),Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            });
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
        }else if(incenseButton5 == v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            // Option 5 charges 888 with index 5 and reports non-1 responses through
            // FourthRequestToastTask.
            builder.setMessage("本次上香消耗888功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdReporter.spendGold(AdInitHelper.obtainDeviceToken(),888,
                            2, 5, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data, UserStatus status) {
                            ResponseData responseData = (ResponseData)data;
                            if(responseData.code == 1){
                                ShangXiangSelectActivity.this.setResult(1);
                                ShangXiangSelectActivity.this.finish();
                            }else{
                                runOnUiThread(new FourthRequestToastTask(ShangXiangSelectActivity.this,responseData));
                            }

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ShangXiangSelectActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ShangXiangSelectActivity.this,new StringBuilder("").append(msg).toString(),Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            });
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
        }else if(incenseButton6== v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            // Options 6, 7 and 8 all charge 888 with identical text, so the index passed to
            // spendGold (6, 7 or 8) is the only argument that distinguishes their calls.
            builder.setMessage("本次上香消耗888功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdReporter.spendGold(AdInitHelper.obtainDeviceToken(),888,
                            2, 6, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data, UserStatus status) {
                            ResponseData responseData = (ResponseData)data;
                            if(responseData.code == 1){
                                ShangXiangSelectActivity.this.setResult(1);
                                ShangXiangSelectActivity.this.finish();
                            }else{
                                // Option 6 reports non-1 responses through
                                // ShangXiangToastRunnable; options 7 and 8 use
                                // ShangXiangSelectToastRunnable and ShangXiangFailToastRunnable.
                                runOnUiThread(new ShangXiangToastRunnable(ShangXiangSelectActivity.this,responseData));
                            }

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ShangXiangSelectActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ShangXiangSelectActivity.this,new StringBuilder("").append(msg).toString(),Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            });
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
        }else if(incenseButton7== v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            builder.setMessage("本次上香消耗888功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdReporter.spendGold(AdInitHelper.obtainDeviceToken(),888,
                            2, 7, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data, UserStatus status) {
                            ResponseData responseData = (ResponseData)data;
                            if(responseData.code == 1){
                                ShangXiangSelectActivity.this.setResult(1);
                                ShangXiangSelectActivity.this.finish();
                            }else{
                                runOnUiThread(new ShangXiangSelectToastRunnable(ShangXiangSelectActivity.this,responseData));
                            }

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ShangXiangSelectActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ShangXiangSelectActivity.this,new StringBuilder("").append(msg).toString(),Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            });
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
        }else if(incenseButton8== v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            builder.setMessage("本次上香消耗888功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdReporter.spendGold(AdInitHelper.obtainDeviceToken(),888,
                            2, 8, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data, UserStatus status) {
                            ResponseData responseData = (ResponseData)data;
                            if(responseData.code == 1){
                                ShangXiangSelectActivity.this.setResult(1);
                                ShangXiangSelectActivity.this.finish();
                            }else{
                                runOnUiThread(new ShangXiangFailToastRunnable(ShangXiangSelectActivity.this,responseData));
                            }

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ShangXiangSelectActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ShangXiangSelectActivity.this,new StringBuilder("").append(msg).toString(),Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                }
            });
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
        }else{
            // A click from any view other than the eight options shows no dialog.
            return;
        }

        // Shared tail: every option adds the same cancel button labelled 取消 and shows the dialog
        // immediately; the positive action runs only if the user confirms.
        builder.setNegativeButton("取消",cancelListener);
        builder.show();
    }
}
