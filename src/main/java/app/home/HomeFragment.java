/*
 * Home tab that builds a horizontal song list, wires five clickable areas to navigation and starts
 * a background audio-list request once its view exists. The request's callback appends to songs
 * and sends message 1001 to the handler, which refreshes the adapter. The adapter holds that same
 * list object, so appended songs appear without copying. SongAdapter binds each SongItem to a card
 * and opens the player screen with that song's details on tap. On becoming visible, the
 * watch-video label changes to check-in text when a cached user status exists.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.home.MainActivity;
import com.velmerio.home.MoreMusicActivity;
import com.velmerio.home.MusicPlayActivity;
import com.velmerio.home.SettingActivity;
import com.velmerio.team.InviteFriendActivity;
import com.velmerio.widget.RemindToast;
import com.minutekh.androidcts.R;

import java.util.ArrayList;
import java.util.List;

import app.ad.core.AdInitHelper;
import app.base.BaseLazyFragment;
import app.net.AppConfig;
import app.net.AudioTask;
import app.http.AdReporter;
import user.status.UserStatusCache;

public class HomeFragment extends BaseLazyFragment implements View.OnClickListener {

    public RecyclerView recycler;
    public View inviteView;
    public View settingsView;
    public View watchVideoView;
    public TextView watchTimesText;
    public Button homeButton;
    public View moreMusicView;
    public SongAdapter adapter;
    /**
     * Shared by reference with SongAdapter and filled by AudioLoadCallback. Assigning a new list
     * here instead of adding to this one would leave the adapter showing the old contents.
     */
    public List<SongItem> songs = new ArrayList<>();
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment; message 1001 means new songs were appended.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_feature;
    }


    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recycler = view.findViewById(R.id.recycler_View);
        inviteView = view.findViewById(R.id.invite_friend);
        settingsView = view.findViewById(R.id.settings);
        watchVideoView = view.findViewById(R.id.watch_video);
        watchTimesText = view.findViewById(R.id.watch_video_times);
        homeButton = view.findViewById(R.id.home_bt);
        moreMusicView = view.findViewById(R.id.more_music);

        inviteView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        watchVideoView.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        moreMusicView.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        recycler.setLayoutManager(layoutManager);

        // The adapter gets the fragment's own list, which is why later appends show up after
        // notifyDataSetChanged.
        adapter = new SongAdapter(songs, getContext());
        recycler.setAdapter(adapter);

        // Builds the audio request with the device token and the value 10. It is run through
        // AdReporter's worker-thread helper, and the result arrives in AudioLoadCallback bound to
        // this fragment.
        AudioTask task = new AudioTask(AdInitHelper.obtainDeviceToken(), 10, new AudioLoadCallback(HomeFragment.this));
        AdReporter.runOnWorkThread(task);
    }

    @Override
    public void onVisible() {
        // Only whether a cached status exists matters here; none of its fields are read.
        if (UserStatusCache.instance.getUserStatus() != null) {
            watchTimesText.setText("签到");
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void onClick(View v) {
        // Every branch needs the host activity to cast to or start from, so clicks after the
        // fragment is detached are dropped.
        if (getActivity() == null) {
            return;
        }
        // The home button selects tab index 1 in the main activity's tab layout, which requires
        // the host to be MainActivity.
        if (v == homeButton) {
            ((MainActivity) getActivity()).tabViews.tabLayout.getTabAt(1).select();
        } else if (inviteView == v) {
            InviteFriendActivity.start(getActivity(), 2);
        } else if (settingsView == v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SettingActivity.class);
            startActivity(intent);
        } else if (watchVideoView == v) {
            // The watch-video area opens the reminder screen with the check-in message.
            RemindToast.startActivity(getActivity(), "恭喜签到完成");
        } else if (v == moreMusicView) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MoreMusicActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Adapter over the fragment's song list; the context argument is accepted but not stored.
     */
    public class SongAdapter extends RecyclerView.Adapter {
        public List<SongItem> songs;

        public SongAdapter(List<SongItem> songs, Context context) {
            this.songs = songs;
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }


        @NonNull
        @Override

        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.songjing_item, parent, false));
        }

        @Override

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each bind installs a new listener that reads the song at the position captured in
            // this bind. A tap therefore opens whatever song sits at that index when it happens.
            SongViewHolder songViewHolder = (SongViewHolder) holder;
            songViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The intent's target class is resolved with the application context from
                    // AppConfig, but the activity is started through the fragment.
                    intent.setClass(AppConfig.appContext, MusicPlayActivity.class);
                    intent.putExtra("title", songs.get(position).title);
                    intent.putExtra("subtitle", songs.get(position).description);
                    intent.putExtra("url", songs.get(position).audioUrl);
                    intent.putExtra("time", songs.get(position).duration);
                    startActivity(intent);
                }
            });
            // Glide loads the cover with the application context, so the load is not tied to this
            // fragment's lifecycle. Any exception is printed, and the title and time are still
            // filled in below.
            Context context = AppConfig.appContext;
            ImageView imageView = songViewHolder.cover;
            String url = songs.get(position).imageUrl;
            try {
                com.bumptech.glide.Glide.with(context).load(url).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            songViewHolder.titleText.setText(songs.get(position).title);
            songViewHolder.timeText.setText(songs.get(position).duration);
        }

        /**
         * Its itemView field hides the base class's one and points at the card_view child, so the
         * bind step puts the click listener on the card.
         */
        public class SongViewHolder extends RecyclerView.ViewHolder {


            public ImageView cover;
            public TextView titleText;
            public final View itemView;
            public TextView timeText;

            public SongViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView.findViewById(R.id.card_view);
                cover = itemView.findViewById(R.id.image);
                titleText = itemView.findViewById(R.id.title);
                timeText = itemView.findViewById(R.id.time);
            }

        }
    }

    /**
     * One song row. The constructor takes title before duration, unlike the field order, so
     * callers must follow the constructor's order, as AudioLoadCallback does.
     */
    public class SongItem {
        public String imageUrl;
        public String duration;
        public String title;
        public String audioUrl;
        public String description;

        public SongItem(String imageUrl, String title, String duration, String audioUrl, String description) {
            this.imageUrl = imageUrl;
            this.duration = duration;
            this.title = title;
            this.audioUrl = audioUrl;
            this.description = description;
        }


    }
}
