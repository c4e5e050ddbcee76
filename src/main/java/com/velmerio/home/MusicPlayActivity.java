/*
 * Plays one audio track and shows a rotating native ad. onCreate reads title, subtitle, url and
 * time from the intent, sets up the shared MusicPlayer singleton on first use with an MD5-named
 * cache file and a download, then points its MediaPlayer at the cached file or the url and
 * prepares it asynchronously. A Timer runs MusicProgressTask every 50 ms, onClick handles play,
 * seek, loop, download and back, and the seek bar listener keeps the time labels in step. loadAd
 * and uiHandler reload the ad 10 seconds after each failed load or shown ad until onDestroy sets
 * destroyed and releases the player.
 */
package com.velmerio.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velmerio.sdk.FriendSdk;
import com.velmerio.sdk.ReportResponse;
import com.velmerio.sdk.bean.UserStatus;
import com.minutekh.androidcts.R;
import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.NativeAdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;
import com.platform.ta.api.event.OnAdShowListener;

import app.http.AdReporter;
import app.home.MusicGoldToastRunnable;
import app.home.MusicProgressTask;
import media.player.AppSettings;
import media.player.MusicCompletionListener;
import media.player.NoOpDownloadListener;
import media.player.MusicPlayer;
import media.player.MusicPreparedListener;
import file.download.FileDownloader;
import app.net.AppConfig;
import user.status.UserStatusUpdater;
import app.ad.core.AdInitHelper;
import d.j.d.device.Md5Util;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class MusicPlayActivity extends Activity implements View.OnClickListener {

    public String title;
    public String subtitle;
    public String url;
    public String time;
    public View forwardButton;
    public View rewindButton;
    public View loopButton;
    public View downloadButton;
    public View backButton;
    public View playButton;

    public boolean playing = false;
    /**
     * True until PlayerActivityListener.setPlaying runs; while set, the play button only shows a
     * wait toast.
     */
    public boolean loading = true;
    public boolean destroyed = false;
    /**
     * Starts false and tracks only what the loop button last asked the MediaPlayer for.
     */
    public boolean looping;
    public TextView titleView;
    public TextView subtitleView;

    public ImageView stateIcon;
    public TextView totalTimeView;
    public TextView currentTimeView;
    public SeekBar seekBar;
    public Timer progressTimer;

    public final static int adFlag = 0;

    /**
     * Message 1 is the only one handled and starts the next ad load; the ad listeners post it with
     * a 10000 ms delay.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                loadAd();
            }
        }
    };

    public final void loadAd() {
        // Ends the reload cycle once onDestroy has run, since delayed messages can still arrive
        // after it.
        if (destroyed) {
            return;
        }
        AdMore adMore = new AdMore(null);
        LocalAdParams adParams = new LocalAdParams();
        adMore.unitId = "u_music_native";
        adParams.setAdScene("");
        int supportType = 0;
        // Every flag in the array is ORed into one mask, 16|8|128|4|512|64|32 giving 764; seeding
        // with ads[0] changes nothing, because ORing a value in twice has no effect.
        int[] ads = new int[]{16, 8, 128, 4, 512, 64, 32};
        if (ads.length > 0) {
            supportType = ads[0];
            for (final int ad : ads) {
                supportType = supportType | ad;
            }
        }
        adParams.setSupportAdType(supportType);
        adParams.setMute(true);
        adParams.setVolume(0);
        // Width is the screen width from AppSettings less 40; height is fixed at 250.
        adParams.setAdWidth(AppSettings.instance.screenWidth - 40);
        adParams.setAdHeight(250);
        adParams.setExtras(null);
        adMore.adParams = adParams;
        adMore.setLoadListener(new OnAdLoadListener() {
            @Override
            public void onAdLoadFail(AdError adError) {
                super.onAdLoadFail(adError);
                // A failed load tries again 10 seconds later through message 1 on uiHandler.
                uiHandler.sendEmptyMessageDelayed(1, 10000);
            }

            @Override
            public void onAdLoadSuccess(AdInfo adInfo) {
                super.onAdLoadSuccess(adInfo);
                if (!adShown) {
                    adShown = true;
                }
                AdRender adRender = new AdRender();
                // The ad is drawn into R.id.ad_container from the music_ad_layout template, and
                // every mapped view, logo included, is registered as clickable.
                FrameLayout adContainer = findViewById(R.id.ad_container);
                adRender.setAdContainer(adContainer);
                NativeAdRender nativeAdRender = new NativeAdRender();
                nativeAdRender.setLayoutId(R.layout.music_ad_layout);
                nativeAdRender.setTitleId(R.id.ad_title);
                nativeAdRender.setDescriptionTextId(R.id.ad_subtitle);
                nativeAdRender.setCallToActionId(R.id.ad_button);
                nativeAdRender.setIconImageId(R.id.ad_icon);
                nativeAdRender.setMainImageId(R.id.ad_image);
                nativeAdRender.setMediaViewId(R.id.ad_video_wrapper);
                nativeAdRender.setLogoLayoutId(R.id.logo_layout);
                nativeAdRender.addClickViewId(R.id.ad_title, R.id.ad_subtitle,
                        R.id.ad_button, R.id.ad_icon, R.id.ad_image, R.id.ad_video_wrapper,
                        R.id.logo_layout);
                adRender.setNativeAdRender(nativeAdRender);

                adMore.showAd(MusicPlayActivity.this, adRender);
            }
        });

        adMore.setShowListener(new AdListener() {
            @Override
            public void onAdShowSucceed(AdInfo adInfo) {
                super.onAdShowSucceed(adInfo);
                // Each shown ad also schedules the next load 10 seconds later, so ads keep
                // rotating while the screen is open.
                uiHandler.sendEmptyMessageDelayed(1, 10000);

                // Both eCPM values default to 0 and stay 0 when empty or when parsing throws; a
                // bad preEcpm leaves an already parsed defaultEcpm in place.
                float defaultEcpm = 0;
                float preEcpm = 0;
                try {
                    if (!TextUtils.isEmpty(adInfo.getDefaultEcpm())) {
                        defaultEcpm = Float.parseFloat(adInfo.getDefaultEcpm());
                    }
                    if (!TextUtils.isEmpty(adInfo.getPreEcpm())) {
                        preEcpm = Float.parseFloat(adInfo.getPreEcpm());
                    }
                } catch (Exception ex) {

                }
                String deviceToken = AdInitHelper.obtainDeviceToken();
                AdReporter.reportAdShow(deviceToken, FriendSdk.Report.Type.MUSIC, FriendSdk.Report.AdType.INFO, defaultEcpm, preEcpm, adInfo.getPlacementId(), adInfo.getRequestId(),
                        new ReportCallback() {
                            @Override
                            public void onSuccess(Object data, UserStatus status) {
                                ReportResponse reportResponse = (ReportResponse) data;
                                super.onSuccess(reportResponse, status);
                                // The toast runnable goes through runOnUiThread, so it runs on the
                                // main thread whichever thread delivers the report result.
                                runOnUiThread(new MusicGoldToastRunnable(this, reportResponse));
                            }

                            @Override
                            public void onFail(int code, String msg) {

                            }
                        });
            }

            @Override
            public void onAdClick(AdInfo adInfo) {
                super.onAdClick(adInfo);

            }

            @Override
            public void onAdDismiss(AdInfo adInfo) {
                super.onAdDismiss(adInfo);
            }

        });
        adMore.loadAd(MusicPlayActivity.this);
    }

    @Override
    public void onClick(View v) {
        String operate = "";
        // While loading, the play button only shows a toast and changes no state.
        if (v == playButton) {
            if (loading) {
                Toast.makeText(this, "努力加载中...", Toast.LENGTH_LONG).show();
                return;
            }
            // playing flips even when the MediaPlayer is null, so the flag and icon can change
            // with no change in sound.
            if (playing) {
                operate = "暂定";
                playing = false;
                if (MusicPlayer.getInstance().mediaPlayer != null) {
                    MusicPlayer.getInstance().mediaPlayer.pause();
                }
                stateIcon.setImageResource(R.drawable.music_stop);
            } else {
                operate = "播放";
                playing = true;
                if (MusicPlayer.getInstance().mediaPlayer != null) {
                    MusicPlayer.getInstance().mediaPlayer.start();
                }
                stateIcon.setImageResource(R.drawable.music_play);
            }

        } else if (v == forwardButton) {
            MusicPlayer musicPlayer = MusicPlayer.getInstance();
            if (musicPlayer.mediaPlayer == null) {
                return;
            }
            // Forward seeks 15000 ms but not past the end: at 170000 of 180000 the target 185000
            // is over, so it seeks to 180000. Both seek buttons return before the toast.
            if (musicPlayer.getCurrentPosition() + 15 * 1000 > musicPlayer.getDuration()) {
                musicPlayer.mediaPlayer.seekTo(musicPlayer.getDuration());
                return;
            }
            musicPlayer.mediaPlayer.seekTo(musicPlayer.getCurrentPosition() + 15 * 1000);
            return;
        } else if (v == rewindButton) {
            MusicPlayer musicPlayer = MusicPlayer.getInstance();
            if (musicPlayer.mediaPlayer == null) {
                return;
            }
            // Rewind clamps at 0: at 9000 the target -6000 is below 0, so it seeks to 0.
            if (musicPlayer.getCurrentPosition() - 15 * 1000 < 0) {
                musicPlayer.mediaPlayer.seekTo(0);
                return;
            }
            musicPlayer.mediaPlayer.seekTo(musicPlayer.getCurrentPosition() - 15 * 1000);
            return;
        } else if (v == backButton) {
            finish();
            return;
        } else if (v == downloadButton) {
            // The download button only sets the toast text; it starts no transfer.
            operate = "下载成功";
        } else if (v == loopButton) {
            // looping flips even with no MediaPlayer, and the toast reports the new state.
            if (looping) {
                looping = false;
                if (MusicPlayer.getInstance().mediaPlayer != null) {
                    MusicPlayer.getInstance().mediaPlayer.setLooping(false);
                }
                operate = "取消循环播放";
            } else {
                looping = true;
                if (MusicPlayer.getInstance().mediaPlayer != null) {
                    MusicPlayer.getInstance().mediaPlayer.setLooping(true);
                }
                operate = "循环播放";
            }
        } else {
            return;
        }
        // Reached only by the play, download and loop branches; every other branch returns first.
        Toast.makeText(this, operate, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_layout);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        subtitle = intent.getStringExtra("subtitle");
        url = intent.getStringExtra("url");
        time = intent.getStringExtra("time");

        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);
        stateIcon = findViewById(R.id.state_icon);
        totalTimeView = findViewById(R.id.total_time);
        currentTimeView = findViewById(R.id.current_time);
        seekBar = findViewById(R.id.seekbar);
        forwardButton = findViewById(R.id.next);
        rewindButton = findViewById(R.id.before);
        playButton = findViewById(R.id.music_play_id);
        backButton = findViewById(R.id.back);
        downloadButton = findViewById(R.id.download);
        loopButton = findViewById(R.id.like);

        titleView.setText(title);
        subtitleView.setText(subtitle);
        totalTimeView.setText(time);
        currentTimeView.setText("00:00");

        // Set up the player once and download the track into the cache if it isn't there yet
        MusicPlayer musicPlayer = MusicPlayer.getInstance();
        // Only the first screen to find the singleton uninitialized sets its url, MediaPlayer and
        // cache file; a later screen opened before onDestroy clears the singleton plays what that
        // first setup stored.
        if (!musicPlayer.initialized) {
            musicPlayer.initialized = true;
            musicPlayer.url = url;
            musicPlayer.mediaPlayer = new MediaPlayer();
            // The cache name is the hex MD5 of the url plus .mp3, so one url always maps to one
            // file name.
            String fileName = Md5Util.md5Hex(musicPlayer.url) + ".mp3";
            Context context = AppConfig.appContext;
            File file;
            // Falls back to the app's own cache directory when no external cache directory is
            // available.
            if (context != null && context.getExternalCacheDir() != null) {
                file = new File(AppConfig.appContext.getExternalCacheDir().getAbsoluteFile(), fileName);
            } else {
                file = new File(getCacheDir(), fileName);
            }
            musicPlayer.cacheFile = file;
            // Download starts only if the file is absent; the file appears only once complete.
            if (file != null && !file.exists()) {
                new FileDownloader(musicPlayer.url, musicPlayer.cacheFile.getAbsolutePath(),
                        new NoOpDownloadListener(musicPlayer));
            }
        }

        playButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        loopButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress argument is ignored; both labels come from the player's own
                // position and duration in milliseconds, cut to whole seconds.
                int totalTime = 0;
                int currentTime = 0;
                totalTime = MusicPlayer.getInstance().getDuration();
                currentTime = MusicPlayer.getInstance().getCurrentPosition();
                currentTimeView.setText(formatTime(currentTime / 1000));
                totalTimeView.setText(formatTime(totalTime / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Progress is read as a percentage of the track: 40 on a 200000 ms track gives 0.4
                // and a seek to 80000.
                float fraction = progress / 100.0f;
                int newProgress = (int) (fraction * MusicPlayer.getInstance().getDuration());
                if (MusicPlayer.getInstance().mediaPlayer != null) {
                    MusicPlayer.getInstance().mediaPlayer.seekTo(newProgress);
                }
                currentTimeView.setText(formatTime(MusicPlayer.getInstance().getCurrentPosition() / 1000));
            }
        });

        loading = true;
        MusicPlayer player = MusicPlayer.getInstance();
        MusicPlayer.PlaybackListener playbackListener = new PlayerActivityListener();
        // Play from the cached file if present, otherwise stream; on a failed prepare retry with the stream url
        if (player.mediaPlayer != null) {
            // Records whether this attempt starts from the cache, before any fallback deletes the
            // file; the error listener depends on it.
            final boolean cached = player.cacheFile != null && player.cacheFile.exists();
            try {
                File cacheFile = player.cacheFile;
                if (cacheFile != null && cacheFile.exists()) {
                    player.mediaPlayer.setDataSource(player.cacheFile.getAbsolutePath());
                } else {
                    player.mediaPlayer.setDataSource(player.url);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            try {
                player.mediaPlayer.prepareAsync();
            } catch (Exception ex) {
                File cacheFile = player.cacheFile;
                if (cacheFile != null && cacheFile.exists()) {
                    player.cacheFile.delete();
                }
                try {
                    player.mediaPlayer.setDataSource(player.url);
                    player.mediaPlayer.prepareAsync();
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
            }
            player.mediaPlayer.setOnPreparedListener(new MusicPreparedListener(player, playbackListener));
            player.mediaPlayer.setOnCompletionListener(new MusicCompletionListener(player));
            // A cached file whose preparing fails later, through the error callback, is deleted
            // the same way, and the stream url is tried.
            player.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // Returning false for a stream error, or for a cache error whose file is
                    // already gone, leaves the error unhandled, and MediaPlayer then calls the
                    // completion listener; returning true after the retry keeps it from doing so.
                    if (!cached || !player.cacheFile.exists()) {
                        return false;
                    }
                    player.cacheFile.delete();
                    try {
                        // reset returns the player to its idle state, which setDataSource needs
                        // after a failed prepare.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(player.url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException ex1) {
                        ex1.printStackTrace();
                    }
                    return true;
                }
            });
        }

        progressTimer = new Timer();
        // MusicProgressTask runs every 50 ms from the start, on the Timer's own thread rather than
        // the main thread.
        progressTimer.schedule(new MusicProgressTask(this), 0, 50);

        // Starts the ad cycle; every later load comes through uiHandler.
        loadAd();
    }

    /**
     * Formats whole seconds as mm:ss: 125 gives 02:05, 605 gives 10:05 and 7 gives 00:07; above
     * 5999 the minutes take three digits, and negative input gives "00:" followed by the number.
     */
    public String formatTime(int time) {
        if (time >= 60) {
            int minute = time / 60;
            int second = time % 60;
            if (minute < 10) {
                if (second < 10) {
                    return "0" + minute + ":0" + second;
                } else {
                    return "0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    return minute + ":0" + second;
                } else {
                    return minute + ":" + second;
                }
            }
        } else {
            if (time >= 0 && time < 10) {
                return "00:0" + time;
            } else {
                return "00:" + time;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before the player is torn down, so any pending ad message ends in loadAd's early
        // return.
        destroyed = true;
        // Cancelling stops further MusicProgressTask runs before the player is released.
        progressTimer.cancel();
        MusicPlayer musicPlayer = MusicPlayer.getInstance();
        MediaPlayer mediaPlayer = musicPlayer.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            musicPlayer.mediaPlayer.release();
            musicPlayer.mediaPlayer = null;
            // Clearing the static instance as well as mediaPlayer drops this released player from
            // the singleton.
            MusicPlayer.instance = null;
        }
    }

    public boolean adShown = false;

    /**
     * Told by MusicPreparedListener once the track plays; from then on the button plays and pauses.
     */
    public class PlayerActivityListener extends MusicPlayer.PlaybackListener {
        /**
         * Sets playing to true, so the next tap on the play button takes the pause branch.
         */
        public void setPlaying() {
            loading = false;
            playing = true;
            stateIcon.setImageResource(R.drawable.music_play);
        }
    }

    /**
     * The ad's show listener; MusicGoldToastRunnable reaches this activity from its report callback
     * through outer.outer.
     */
    public class AdListener extends OnAdShowListener {
        public final MusicPlayActivity outer = MusicPlayActivity.this;

        public abstract class ReportCallback extends UserStatusUpdater {
            public final AdListener outer = AdListener.this;
        }
    }
}
