/*
 * Hosts a full-screen vertical pager of wallpaper pages and applies the chosen one as a live
 * wallpaper. onCreate copies ConfigCache entries into drawItems, which DrawAdapter reads directly.
 * Paging events go to ViewPagerLayoutManager, whose listener calls playFirstVideo and loads ads
 * through this activity's public fields. setWallpaperByType stores the media path under a per-type
 * key and opens the system wallpaper picker for the matching service. onActivityResult then checks
 * which wallpaper is live and, on success, opens WallPaperSuccess; when that screen returns, this
 * activity finishes.
 */
package com.velmerio.home;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velmerio.wallpaper.WallPapterService;
import com.minutekh.androidcts.R;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.NativeAdRender;

import app.http.AdReporter;
import app.home.ConfigCache;
import app.home.HideCoverOnInfoListener;
import app.home.SaveImageClickListener;
import app.home.VideoPageSelectedListener;
import app.home.WallpaperFragment;
import app.net.AppConfig;
import media.player.AppSettings;
import app.wallpaper.CameraWallpaperService;
import app.wallpaper.GifWallpaperService;
import app.wallpaper.ParticleWallpaperService;
import app.wallpaper.VideoWallpaperService;
import app.util.StrBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Full-screen vertical pager over drawItems. The list is filled from ConfigCache as image entries,
 * and as video entries for type 3.
 */
public class WallpaperDrawVideoActivity extends Activity {

    public RecyclerView recyclerView;
    public ViewPagerLayoutManager layoutManager;
    public DrawAdapter adapter;
    /**
     * The page to show first, read from the intent extra "position" with a default of 0.
     */
    public int startPosition;

    /**
     * The same list object is handed to DrawAdapter and read through the layout manager's
     * listener. Changes to it show only after a notify call on the adapter.
     */
    public List<DrawItem> drawItems = new ArrayList<>();

    /**
     * Written by the layout manager each time the pager settles on a single page.
     */
    public int currentPosition = 0;
    /**
     * Ad preloading starts only at even positions greater than this value.
     */
    public int adPosition = 0;
    /**
     * Set to true just before an ad request, so repeated settles do not load again.
     */
    public boolean adLoaded = false;
    public static HashMap<Integer, AdMore> adCache = new HashMap<>();

    /**
     * Read by DrawAdapter for every ad page it binds. It is static, so it outlives any one
     * activity instance.
     */
    public static AdMore sharedAd = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdReporter.setStatusBarStyle(this, 0, false);
        hostActivity = this;
        setContentView(R.layout.activity_wallpaper_draw);
        recyclerView = findViewById(R.id.recycler_view);
        // Vertical and not reversed, so position 0 is the top page and swiping up moves forward.
        layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL, false);
        adapter = new DrawAdapter(this, drawItems);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        startPosition = getIntent().getIntExtra("position", 0);
        // Set before the list is filled; the first child attach calls back into this activity
        // through it.
        layoutManager.listener = new VideoPageSelectedListener(this);
        List<WallpaperFragment.WallpaperItem> items = ConfigCache.instance.items;
        // A null cache leaves drawItems empty, which gives an empty pager.
        if (items != null) {
            for (WallpaperFragment.WallpaperItem item : items) {
                // No ad info is passed, so every entry has view type 2, but a video (type 3), which
                // keeps its info as videoInfo and has view type 0. By constructor order, viewType
                // becomes wallpaperType, link becomes title, and title becomes subtitle.
                DrawItem.NormalImageInfo info = new DrawItem.NormalImageInfo(item.imageUrl, item.viewType, item.link, item.title);
                DrawItem drawItem = new DrawItem(null, item.viewType == 3 ? null : info);
                // videoInfo is set on every entry, but only video entries are bound from it; image
                // pages read imageInfo.
                drawItem.videoInfo = info;
                drawItems.add(drawItem);
            }
        }
        // Because the extra defaults to 0, a missing extra scrolls to the top; only a negative
        // value skips the scroll.
        if (startPosition >= 0) {
            recyclerView.scrollToPosition(startPosition);
        }
        // The items were added after setAdapter, so this notify is what makes them appear.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (layoutManager != null) {
            // With listener cleared, later layout-manager callbacks skip their page work instead
            // of reaching this finished activity.
            layoutManager.listener = null;
        }
    }

    public Activity hostActivity;

    /**
     * Starts the VideoView in child 0, which is the snapped page when one page fills the screen.
     * The child must come from the video layout, because video_view is looked up and used
     * directly. The isPlaying check avoids restarting a running video. A new
     * HideCoverOnInfoListener, given the cover image view, is set on each call.
     */
    public static void playFirstVideo(WallpaperDrawVideoActivity activity) {
        RecyclerView recyclerView = activity.recyclerView;
        View itemView = recyclerView.getChildAt(0);
        if (itemView != null) {
            VideoView videoView = itemView.findViewById(R.id.video_view);
            ImageView coverView = itemView.findViewById(R.id.video_thumb);
            if (!videoView.isPlaying()) {
                videoView.start();
            }
            videoView.setOnInfoListener(new HideCoverOnInfoListener(activity, coverView));
        }
    }

    /**
     * Maps a wallpaper type to a service class and a settings key. Types 1, 2 and 3 each store the
     * path under their own key; types 4 and 5 have no key, so the path is not stored; any other
     * type does nothing. For example, type 3 with path p saves p under vd_wp_path and opens the
     * picker for VideoWallpaperService.
     */
    public static void setWallpaperByType(Activity hostActivity, int type, String path) {
        Class clazz = null;
        String key = null;
        switch (type) {
            case 1: // 壁纸
                clazz = WallPapterService.class;
                key = "wall_wp_path";
                break;
            case 2:// GIF 动态壁纸
                clazz = GifWallpaperService.class;
                key = "gif_wp_path";
                break;
            case 3: // 视频动态壁纸
                clazz = VideoWallpaperService.class;
                key = "vd_wp_path";
                break;
            case 4:
                clazz = CameraWallpaperService.class;
                break;
            case 5:
                clazz = ParticleWallpaperService.class;
                break;
        }
        if (clazz != null) {
            launchWallpaperService(hostActivity, clazz.getCanonicalName(), key, path);
        }
    }

    /**
     * Saves path before the system live-wallpaper preview opens for this package's service. The
     * result comes back to onActivityResult with request code 1001.
     */
    public static void launchWallpaperService(Activity activity, String canonicalName, String key, String path) {
        Intent intent = new Intent();
        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        if (!TextUtils.isEmpty(key)) {
            AppSettings.instance.putString(key, path);
        }
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity.getPackageName(), canonicalName));
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's resultCode is not read. Success is decided by asking WallpaperManager which
        // live wallpaper is active.
        if (requestCode == 1001) {
            boolean success = false;
            WallpaperInfo wallpaperInfo = ((WallpaperManager) AppConfig.appContext
                    .getSystemService(Context.WALLPAPER_SERVICE)).getWallpaperInfo();
            if (wallpaperInfo != null) {
                // Only WallPapterService counts as success, so after a GIF, video, camera or
                // particle wallpaper the success screen does not open.
                if (wallpaperInfo.getComponent().equals(
                        new ComponentName(AppConfig.appContext, WallPapterService.class))) {
                    success = true;
                }
            }
            if (success) {
                Intent intent = new Intent();
                intent.setClass(this, WallPaperSuccess.class);
                startActivityForResult(intent, 1002);
            }
        } else if (requestCode == 1002) {
            // Any return from WallPaperSuccess, whether close or invite, finishes this activity
            // with RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            this.finish();
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView setButton;
        public TextView titleView;
        public TextView subtitleView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            setButton = itemView.findViewById(R.id.set_wp);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.sub_title);
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoView videoView;
        public ImageView thumbView;
        public TextView setButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video_view);
            thumbView = itemView.findViewById(R.id.video_thumb);
            setButton = itemView.findViewById(R.id.set_wp);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup videoContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            videoContainer = itemView.findViewById(R.id.video_container);
        }
    }

    /**
     * Uses the raw RecyclerView.Adapter, so onBindViewHolder tells holders apart with instanceof.
     * The view types are 1 for ad, 2 for image and 0 for video, chosen by which info a DrawItem
     * holds, with ad checked first.
     */
    public static class DrawAdapter extends RecyclerView.Adapter {
        public Activity context;
        public List<DrawItem> items;

        public DrawAdapter(Activity context, List<DrawItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            DrawItem item = items.get(position);
            if (item.hasAd()) { // AD
                return 1;
            } else if (item.hasNormalImage()) { // image
                return 2;
            } else { // video
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1: // AD
                    return new AdViewHolder(LayoutInflater.from(context)
                            .inflate(R.layout.draw_draw_item_view, parent, false));
                case 2: // image
                    return new ImageViewHolder(LayoutInflater.from(context)
                            .inflate(R.layout.draw_image_item_view, parent, false));
                case 0: // video
                // Any unknown view type falls through to the video layout.
                default:
                    return new VideoViewHolder(LayoutInflater.from(context)
                            .inflate(R.layout.draw_normal_item_view, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DrawItem data = items.get(position);
            // A null entry returns early, so the recycled holder keeps showing its previous
            // content.
            if (data == null) {
                return;
            }
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder vh = (VideoViewHolder) holder;
                // For video pages the stored imageUrl is used as the video path. Playback starts
                // later in playFirstVideo, not here.
                vh.videoView.setVideoPath(data.videoInfo.imageUrl);
                vh.setButton.setOnClickListener(new SaveImageClickListener(this, data.videoInfo));
            } else if (holder instanceof ImageViewHolder) {
                ImageViewHolder ih = (ImageViewHolder) holder;
                DrawItem.NormalImageInfo info = data.imageInfo;
                // Visibility is set in both branches because holders are recycled. Setting only
                // GONE would leave the view hidden for a later item that has text.
                if (TextUtils.isEmpty(info.subtitle)) {
                    ih.subtitleView.setVisibility(View.GONE);
                } else {
                    ih.subtitleView.setVisibility(View.VISIBLE);
                    ih.subtitleView.setText(info.subtitle);
                }
                if (TextUtils.isEmpty(info.title)) {
                    ih.titleView.setVisibility(View.GONE);
                } else {
                    ih.titleView.setVisibility(View.VISIBLE);
                    ih.titleView.setText(info.title);
                }
                ih.setButton.setOnClickListener(new SaveImageClickListener(this, info));
                AdReporter.loadImage(context, ih.image, info.imageUrl);
            } else if (holder instanceof AdViewHolder) {
                ViewGroup vg = ((AdViewHolder) holder).videoContainer;
                // Maps the ad layout's view ids to ad fields; the same ids are then registered as
                // click targets.
                NativeAdRender nr = new NativeAdRender();
                nr.setLayoutId(R.layout.draw_ad_layout);
                nr.setTitleId(R.id.ad_title);
                nr.setDescriptionTextId(R.id.ad_subtitle);
                nr.setCallToActionId(R.id.ad_button);
                nr.setIconImageId(R.id.ad_icon);
                nr.setMainImageId(R.id.ad_image);
                nr.setMediaViewId(R.id.ad_video_wrapper);
                nr.setLogoLayoutId(R.id.logo_layout);
                nr.addClickViewId(
                        R.id.ad_title,
                        R.id.ad_subtitle,
                        R.id.ad_button,
                        R.id.ad_icon,
                        R.id.ad_image,
                        R.id.ad_video_wrapper,
                        R.id.logo_layout
                );
                AdRender render = new AdRender();
                render.setAdContainer((FrameLayout) vg);
                render.setNativeAdRender(nr);

                // Every ad page shows the one static sharedAd, so ad pages at different positions
                // show the same ad object.
                sharedAd.showAd(context, render);
            }
        }
    }

    /**
     * Read as one of three states, in this order: adInfo set makes an ad page, otherwise imageInfo
     * set makes an image page, otherwise it is a video page that relies on videoInfo.
     */
    public static class DrawItem {
        public AdInfo adInfo;
        public NormalImageInfo imageInfo;
        public NormalImageInfo videoInfo;

        public DrawItem(AdInfo adInfo, NormalImageInfo imageInfo) {
            this.adInfo = adInfo;
            this.imageInfo = imageInfo;
        }

        /**
         * Writes a verbose log line on every call, including each getItemViewType call.
         */
        public boolean hasAd() {
            Log.v("TestDrawVideoActivity", StrBuilder.newBuilderWith("ksDrawAd=").append(adInfo).toString());
            return adInfo != null;
        }

        public boolean hasNormalImage() {
            Log.v("TestDrawVideoActivity", StrBuilder.newBuilderWith("normalImage=").append(imageInfo).toString());
            return imageInfo != null;
        }

        /**
         * Shared by image and video pages; for video pages, imageUrl holds the video path.
         */
        public static class NormalImageInfo {
            public String imageUrl;
            public int wallpaperType;
            public String title;
            public String subtitle;

            public NormalImageInfo(String imageUrl, int wallpaperType, String title, String subtitle) {
                this.imageUrl = imageUrl;
                this.wallpaperType = wallpaperType;
                this.title = title;
                this.subtitle = subtitle;
            }
        }
    }
}
