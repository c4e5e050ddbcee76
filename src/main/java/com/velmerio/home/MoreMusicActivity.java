/*
 * Shows a scrolling list of music items, each with icon, title, subtitle and time, in a
 * RecyclerView. onCreate binds MusicAdapter to the activity's own musicList and starts an
 * AudioTask on a worker thread with an AudioListCallback for this activity. uiHandler re-renders
 * the whole list when it gets message 1001, and because the adapter holds the same list object,
 * anything added to musicList shows up at that refresh. Tapping a row hands the adapter and the
 * row's position to a MusicItemClickListener.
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

import app.http.AdReporter;
import app.home.AudioListCallback;
import app.home.MusicItemClickListener;
import app.net.AudioTask;
import app.ad.core.AdInitHelper;

import java.util.ArrayList;
import java.util.List;

public class MoreMusicActivity extends Activity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public MusicAdapter adapter;
    public List<MusicItem> musicList = new ArrayList<>();

    /**
     * Created with no Looper argument while the activity is built on the main thread, so
     * handleMessage runs there and may touch the RecyclerView.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1001 is the only one acted on; it redraws every row, since the list gives no
            // finer change information.
            if (msg.what == 1001) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdReporter.setStatusBarStyle(this, 0, false);
        setContentView(R.layout.more_music_layout);
        recyclerView = findViewById(R.id.recycler_View);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MusicAdapter(musicList);
        recyclerView.setAdapter(adapter);

        String deviceToken = AdInitHelper.obtainDeviceToken();
        AudioListCallback callback = new AudioListCallback(this);
        // Loading runs off the main thread; the list stays empty on screen until uiHandler gets
        // message 1001.
        AudioTask audioTask = new AudioTask(deviceToken, 1000, callback);
        AdReporter.runOnWorkThread(audioTask);
    }

    @Override
    public void onClick(View v) {

    }

    public class MusicItem {
        public String imageUrl;
        public String title;
        public String time;
        public String audioUrl;
        public String subtitle;

        /**
         * Arguments come in the order imageUrl, title, time, audioUrl, subtitle, which differs
         * from the field order above.
         */
        public MusicItem(String imageUrl, String title, String time, String audioUrl, String subtitle) {
            this.imageUrl = imageUrl;
            this.time = time;
            this.title = title;
            this.audioUrl = audioUrl;
            this.subtitle = subtitle;
        }
    }

    public class MusicAdapter extends RecyclerView.Adapter {
        /**
         * Available to code that holds only the adapter, which is what each row's
         * MusicItemClickListener receives.
         */
        public final MoreMusicActivity outer = MoreMusicActivity.this;
        /**
         * Same list object as musicList, so refreshes see whatever the activity has added.
         */
        public List<MusicItem> items;

        public MusicAdapter(List<MusicItem> items) {
            this.items = items;
        }

        public class MusicViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView subtitleView;
            public TextView titleView;
            public View itemLayout;
            public TextView timeView;

            public MusicViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.icon_id);
                titleView = itemView.findViewById(R.id.title_id);
                subtitleView = itemView.findViewById(R.id.subtitle_id);
                timeView = itemView.findViewById(R.id.time_id);
                itemLayout = itemView.findViewById(R.id.item_layout);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false);
            return new MusicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MusicViewHolder viewHolder = (MusicViewHolder) holder;
            viewHolder.subtitleView.setText(items.get(position).subtitle);
            viewHolder.titleView.setText(items.get(position).title);
            // Going through StringBuilder turns a null time into the text "null" rather than an
            // empty label.
            viewHolder.timeView.setText(new StringBuilder().append(items.get(position).time).toString());
            AdReporter.loadImage(MoreMusicActivity.this, viewHolder.iconView, items.get(position).imageUrl);
            // A fresh listener is set at each bind, so a recycled row never keeps the position of
            // the item it showed before.
            viewHolder.itemLayout.setOnClickListener(new MusicItemClickListener(this, position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
