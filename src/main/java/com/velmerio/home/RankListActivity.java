/*
 * Shows a ranking in a vertical RecyclerView. onCreate connects an adapter to the activity's
 * rankItems list, which starts empty. It then builds a RankListTask from the device token and a
 * RankListCallback that holds this activity, and hands the task to AdReporter.runOnWorkThread.
 * Rows appear only after rankItems is filled and the adapter is notified. Because the adapter
 * keeps the same list object, the entries added to rankItems are the ones it binds.
 */
package com.velmerio.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ad.core.AdInitHelper;
import app.http.AdReporter;
import app.home.RankListCallback;
import app.net.RankListTask;

import com.minutekh.androidcts.R;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends Activity {

    public RecyclerView recyclerView;
    /**
     * Is the same list object as RankAdapter.items, so changes made here are what the list shows.
     */
    public List<RankItem> rankItems = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public RankAdapter adapter;

    /**
     * These views are looked up in onCreate from rank_list_activity, separately from the per-row
     * views that RankViewHolder finds in rank_item.
     */
    public TextView nameView;

    public TextView numberView;
    public ImageView iconView;
    public TextView rankView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_list_activity);
        AdReporter.setStatusBarStyle(RankListActivity.this, 0, false);
        recyclerView = findViewById(R.id.recycler_View);
        nameView = findViewById(R.id.name);
        rankView = findViewById(R.id.rank);
        iconView = findViewById(R.id.icon);
        numberView = findViewById(R.id.number);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is attached before the task is built, so the list exists before the callback
        // is created.
        adapter = new RankAdapter(rankItems);
        recyclerView.setAdapter(adapter);
        String deviceToken = AdInitHelper.obtainDeviceToken();
        RankListCallback callback = new RankListCallback(this);
        // Builds the task from the device token, 100 as its second argument and the callback
        // holding this activity.
        RankListTask rankListTask = new RankListTask(deviceToken, 100, callback);
        AdReporter.runOnWorkThread(rankListTask);
    }

    /**
     * Holds one row's display strings; rank and number are kept as text and set on the TextViews
     * unchanged.
     */
    public class RankItem {
        public String rank;
        public String iconUrl;
        public String name;
        public String number;

        public RankItem(String rank, String iconUrl, String name, String number) {
            this.rank = rank;
            this.iconUrl = iconUrl;
            this.name = name;
            this.number = number;
        }
    }

    public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {

        public List<RankItem> items;

        public RankAdapter(List<RankItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rank_item, parent, false);
            return new RankViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
            // Each bind overwrites all four views, so a recycled row keeps nothing from its
            // previous position.
            holder.numberView.setText(items.get(position).number);
            holder.nameView.setText(items.get(position).name);
            holder.rankView.setText(items.get(position).rank);
            String iconUrl = items.get(position).iconUrl;
            // Passes iconUrl to the String overload of AdReporter.loadImage, with the activity as
            // context.
            AdReporter.loadImage(RankListActivity.this, holder.iconView, iconUrl);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the ID, so an ID follows the slot rather than the entry.
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Finds the four row views once for each inflated rank_item, so binding a recycled holder
         * does no lookups.
         */
        public class RankViewHolder extends RecyclerView.ViewHolder {

            public TextView rankView;

            public TextView nameView;

            public TextView numberView;

            public ImageView iconView;

            public RankViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.icon_id);
                rankView = itemView.findViewById(R.id.rank_id);
                nameView = itemView.findViewById(R.id.name_id);
                numberView = itemView.findViewById(R.id.number_id);
            }
        }

    }
}
