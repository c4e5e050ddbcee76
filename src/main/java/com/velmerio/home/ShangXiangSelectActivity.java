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

public class ShangXiangSelectActivity extends Activity implements View.OnClickListener{

    public View increaseButton1;
    public View increaseButton2;
    public View increaseButton3;
    public View increaseButton4;
    public View increaseButton5;
    public View increaseButton6;
    public View increaseButton7;
    public View increaseButton8;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shangxiang_select_layout);

        increaseButton1 = findViewById(R.id.incress_1);
        increaseButton2 = findViewById( R.id.incress_2);
        increaseButton3 = findViewById(R.id.incress_3);
        increaseButton4 = findViewById(R.id.incress_4);
        increaseButton5 = findViewById(R.id.incress_5);
        increaseButton6 = findViewById(R.id.incress_6);
        increaseButton7 = findViewById(R.id.incress_7);
        increaseButton8 = findViewById(R.id.incress_8);

        increaseButton1.setOnClickListener(this);
        increaseButton2.setOnClickListener(this);
        increaseButton3.setOnClickListener(this);
        increaseButton4.setOnClickListener(this);
        increaseButton5.setOnClickListener(this);
        increaseButton6.setOnClickListener(this);
        increaseButton7.setOnClickListener(this);
        increaseButton8.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = null;
        DialogInterface.OnClickListener cancelListener = null;
        if(increaseButton1 == v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            builder.setMessage("本次上香消耗0功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ShangXiangSelectActivity.this.setResult(1);
                    ShangXiangSelectActivity.this.finish();
                }
            });
            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            };
        }else if(increaseButton2 == v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            builder.setMessage("本次上香消耗188功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
               AdReporter.requestData(AdInitHelper.obtainDeviceToken(),188,
                        2, 2, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data, UserStatus status) {
                        ResponseData responseData = (ResponseData)data;
                        if(responseData.code == 1){
                            ShangXiangSelectActivity.this.setResult(1);
                            ShangXiangSelectActivity.this.finish();
                        }else{
                            ShangXiangSelectActivity.this.runOnUiThread(new FirstRequestToastTask(ShangXiangSelectActivity.this,responseData));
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
        }else if(increaseButton3 == v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            builder.setMessage("本次上香消耗388功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdReporter.requestData(AdInitHelper.obtainDeviceToken(),388,
                            2, 3, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data, UserStatus status) {
                            ResponseData responseData = (ResponseData)data;
                            if(responseData.code == 1){
                                ShangXiangSelectActivity.this.setResult(1);
                                ShangXiangSelectActivity.this.finish();
                            }else{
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
        }else if(increaseButton4 == v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            builder.setMessage("本次上香消耗588功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdReporter.requestData(AdInitHelper.obtainDeviceToken(),588,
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
        }else if(increaseButton5 == v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            builder.setMessage("本次上香消耗888功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdReporter.requestData(AdInitHelper.obtainDeviceToken(),888,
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
        }else if(increaseButton6== v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            builder.setMessage("本次上香消耗888功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdReporter.requestData(AdInitHelper.obtainDeviceToken(),888,
                            2, 6, new ResultCallback() {
                        @Override
                        public void onSuccess(Object data, UserStatus status) {
                            ResponseData responseData = (ResponseData)data;
                            if(responseData.code == 1){
                                ShangXiangSelectActivity.this.setResult(1);
                                ShangXiangSelectActivity.this.finish();
                            }else{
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
        }else if(increaseButton7== v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            builder.setMessage("本次上香消耗888功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdReporter.requestData(AdInitHelper.obtainDeviceToken(),888,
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
        }else if(increaseButton8== v){
            builder = new AlertDialog.Builder(this);
            builder.setTitle("烧香增加福报");
            builder.setMessage("本次上香消耗888功德币,可持续供养30分钟");
            builder.setPositiveButton("上香", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AdReporter.requestData(AdInitHelper.obtainDeviceToken(),888,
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
            return;
        }

        builder.setNegativeButton("取消",cancelListener);
        builder.show();
    }
}
