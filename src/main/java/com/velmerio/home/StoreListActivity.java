/*
 * Shows a vertical list of store items fetched off the UI thread. onCreate wires a RecyclerView to
 * an adapter that shares the activity's items list. It then hands a StoreTask, carrying the device
 * token and a StoreCallback bound to this activity, to AdReporter.runOnWorkThread. The list
 * redraws only when the handler receives what 1001, so whatever fills items must also send that
 * message here. Each row shows title, subtitle, a ¥-prefixed price and an image loaded from its
 * URL, and its button gets a StoreItemClickListener with the adapter and the row's position.
 */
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

public class StoreListActivity extends Activity {

   public  RecyclerView recyclerView;
   public StoreAdapter adapter;
   public LinearLayoutManager layoutManager;
   /**
    * The adapter is given this same list instance, so items added here reach it without copying;
    * it starts empty, so no rows show until data arrives.
    */
   public List<StoreItem> items = new ArrayList<StoreItem>();
   /**
    * Created while the activity is constructed, so it is bound to that thread's looper; only what
    * 1001 triggers notifyDataSetChanged, and other values are ignored.
    */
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
        recyclerView = findViewById(R.id.recycler_View);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new StoreAdapter(items);
        recyclerView.setAdapter(adapter);
        String deviceToken = AdInitHelper.obtainDeviceToken();
        StoreCallback storeCallback = new StoreCallback(this);
        // The two numbers go to StoreTask as given; the fetch is handed to runOnWorkThread instead
        // of running inside onCreate.
        AdReporter.runOnWorkThread(new StoreTask(deviceToken,100,1,storeCallback));
    }

    public class StoreItem{
        public String title, subtitle, imageUrl;
        public int price, type;

        public StoreItem(String title, String subtitle, String imageUrl, int price, int type){
            this.title = title;
            this.subtitle = subtitle;
            this.imageUrl = imageUrl;
            this.price = price;
            this.type = type;
        }

        public String getTitle(){ return title; }
        public int getPrice(){ return price; }
        /**
         * Also returns price, so getGold and getPrice always agree.
         */
        public int getGold(){ return price; }
        public int getType(){ return type; }
    }

    public class StoreAdapter extends RecyclerView.Adapter{

        public List<StoreItem> items;
        public StoreListActivity activity = StoreListActivity.this;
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
            // Uses the position as the id; stable ids are never enabled here, so RecyclerView does
            // not rely on it.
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
           itemViewHolder.subtitleView.setText(items.get(position).subtitle);
           itemViewHolder.titleView.setText(items.get(position).title);
           // Example: a price of 30 shows as ¥30; price is an int, so no decimal places appear.
           itemViewHolder.moneyView.setText("\u00a5" + items.get(position).price);
           AdReporter.loadImage(StoreListActivity.this,itemViewHolder.iconView,items.get(position).imageUrl);
           // A new listener is created on every bind with that bind's position, so it refers to
           // the row as it was when last bound.
           itemViewHolder.gotoButton.setOnClickListener(new StoreItemClickListener(this,position));
        }

        /**
         * Looks up the five child views once per inflated row, so binding only sets text, images
         * and the listener.
         */
        public class StoreItemViewHolder extends RecyclerView.ViewHolder{

            public ImageView iconView;
            public TextView gotoButton;
            public TextView titleView;
            public TextView subtitleView;
            public TextView moneyView;
            public StoreItemViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.icon_id);
                gotoButton = itemView.findViewById(R.id.goto_bt);
                titleView = itemView.findViewById(R.id.title_id);
                subtitleView = itemView.findViewById(R.id.subtitle_id);
                moneyView = itemView.findViewById(R.id.money_id);
            }
        }
    }

}
