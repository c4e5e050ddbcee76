package com.velmerio.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minutekh.androidcts.R;

import app.ad.core.AdInitHelper;
import app.home.StoreCallback;
import app.home.StoreItemClickListener;
import app.net.StoreTask;
import app.http.AdReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StoreListActivity extends Activity {

   public  RecyclerView recyclerView;
   public StoreAdapter adapter;
   public LinearLayoutManager layoutManager;
   public List<StoreItem> items = new ArrayList<StoreItem>();
   public Handler handler = new Handler(){
       @Override
       public void handleMessage(@NonNull Message msg) {
           super.handleMessage(msg);
           if(msg.what == 1001){
               adapter.notifyDataSetChanged();
           }
       }
   };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.store_list_activity);
        AdReporter.setStatusBarStyle(this,0,false);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_View);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StoreAdapter(items);
        recyclerView.setAdapter(adapter);
        String deviceUuid = AdInitHelper.obtainDeviceToken();
        StoreCallback storeCallback = new StoreCallback(this);
        AdReporter.runOnWorkThread(new StoreTask(deviceUuid,100,1,storeCallback));
    }

    public class StoreItem{
    }

    public class StoreAdapter extends RecyclerView.Adapter{

        public List<StoreItem> items;
        public StoreAdapter(List<StoreItem> items){
            super();
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item,parent,false);
            return new StoreItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
           StoreItemViewHolder itemViewHolder = (StoreItemViewHolder)holder;
           // Items carry no data, so the texts and the icon are always empty
           Objects.requireNonNull(items.get(position));
           itemViewHolder.subtitleView.setText(null);
           Objects.requireNonNull(items.get(position));
           itemViewHolder.titleView.setText(null);
           Objects.requireNonNull(items.get(position));
           itemViewHolder.moneyView.setText("\u00a50");
           Objects.requireNonNull(items.get(position));
           AdReporter.loadImage(StoreListActivity.this,itemViewHolder.iconView,null);
           itemViewHolder.gotoButton.setOnClickListener(new StoreItemClickListener(this,position));
        }

        public class StoreItemViewHolder extends RecyclerView.ViewHolder{

            public ImageView iconView;
            public TextView gotoButton;
            public TextView titleView;
            public TextView subtitleView;
            public TextView moneyView;
            public StoreItemViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = (ImageView)itemView.findViewById(R.id.icon_id);
                gotoButton = (TextView) itemView.findViewById(R.id.goto_bt);
                titleView = (TextView)itemView.findViewById(R.id.title_id);
                subtitleView = (TextView)itemView.findViewById(R.id.subtitle_id);
                moneyView = (TextView)itemView.findViewById(R.id.money_id);
            }
        }
    }

}
