/*
 * Turns a LinearLayoutManager into a pager that moves one page at a time. A PagerSnapHelper snaps
 * each fling to a single child. The manager watches child attach and detach events and
 * scroll-state changes to drive video playback and ad preloading in WallpaperDrawVideoActivity.
 * The last scroll delta is kept in scrollOffset so that a detach can report which direction the
 * user moved. The page callbacks go through listener, cast to VideoPageSelectedListener, whose
 * activity field gives access to drawItems, currentPosition and the ad flags; when listener is
 * null they skip that work.
 */
package com.velmerio.home;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdMore;

import app.home.PageListener;
import app.home.VideoAdShowListener;
import app.home.VideoPageSelectedListener;
import app.home.WallpaperAdListener;
import media.player.AppSettings;

/**
 * Registers itself as the child-attach listener of the RecyclerView it is attached to, so the same
 * instance both lays out its children and observes them.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    public PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Holds only the most recent dx or dy passed to a scroll call. Zero or positive is read as
     * moving to the next page, and negative as moving to the previous one.
     */
    public int scrollOffset;

    /**
     * Set by the activity after construction and cleared in its onDestroy. Each callback casts it
     * to VideoPageSelectedListener.
     */
    public PageListener listener;

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Ties the snap helper to the actual RecyclerView; findSnapView in onScrollStateChanged
        // depends on this attachment.
        snapHelper.attachToRecyclerView(view);
        // Without this registration the attach and detach callbacks below would never be called.
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        if (listener != null) {
            // This runs only while exactly one child is laid out. Attaches that happen while
            // another page is still on screen see a larger count and are skipped.
            if (getChildCount() == 1) {
                // 在初始化的时候RecyclerView只add了一个child
                VideoPageSelectedListener pageListener = (VideoPageSelectedListener) listener;
                Log.d("TestDrawVideoActivity", "\u521d\u59cb\u5316\u5b8c\u6210");
                WallpaperDrawVideoActivity activity = pageListener.activity;
                // drawItems backs the adapter, so the attached view's item exists. Only a video
                // item (neither ad nor image) starts playback here.
                int position = getPosition(view);
                if (!activity.drawItems.get(position).hasAd() && !activity.drawItems.get(position).hasNormalImage()) {
                    WallpaperDrawVideoActivity.playFirstVideo(activity);
                }
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        boolean isNext;
        // The two branches differ only in direction. A detach after dy = 40 reports isNext true,
        // and after dy = -40 reports false.
        if (scrollOffset >= 0) {
            isNext = true;
            if (listener == null) {
                return;
            }
        } else {
            isNext = false;
            if (listener == null) {
                return;
            }
        }
        // This is the position of the page leaving the screen, not of the page being entered.
        int position = getPosition(view);
        ((VideoPageSelectedListener) listener).onPageSelected(isNext, position);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before delegating, so a detach caused by this scroll sees the new direction.
        scrollOffset = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only a settled pager is handled; the dragging and settling states are ignored.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View view = snapHelper.findSnapView(this);
            if (view == null) {
                return;
            }
            int position = getPosition(view);
            // A single child means one page fills the screen, so position is the page the user
            // stopped on. isBottom feeds only the log line.
            if (listener != null && getChildCount() == 1) {
                boolean isBottom = position == getItemCount() - 1;
                VideoPageSelectedListener pageListener = (VideoPageSelectedListener) listener;
                Log.d("TestDrawVideoActivity",
                        "\u9009\u4e2d\u4f4d\u7f6e:" + position + "  \u662f\u5426\u662f\u6ed1\u52a8\u5230\u5e95\u90e8:"
                        + isBottom);
                // Ad and image pages have no VideoView to start, so playback is requested only for
                // video pages. playFirstVideo then starts child 0, which is the snapped page.
                if (!pageListener.activity.drawItems.get(position).hasAd()
                        && !pageListener.activity.drawItems.get(position).hasNormalImage()) {
                    WallpaperDrawVideoActivity.playFirstVideo(pageListener.activity);
                }
                WallpaperDrawVideoActivity activity = pageListener.activity;
                activity.currentPosition = position;
                // 每隔一页预加载一次信息流广告
                if (position % 2 == 0 && position > activity.adPosition) {
                    AppSettings settings = AppSettings.instance;
                    if (!activity.adLoaded) {
                        activity.adLoaded = true;
                        AdMore more = new AdMore(null);
                        LocalAdParams params = new LocalAdParams();
                        more.unitId = "u_video_draw";
                        params.setAdScene("");
                        // These values are distinct single bits, so the OR loop below builds the
                        // mask 1020, which equals their sum.
                        int[] adTypes = {16, 8, 128, 4, 512, 64, 32, 256};
                        int supportAdType = 0;
                        for (int i = 0; i < adTypes.length; i++) {
                            supportAdType |= adTypes[i];
                        }
                        params.setSupportAdType(supportAdType);
                        // The ad is requested muted at zero volume and sized to the full screen,
                        // using the dimensions from AppSettings.
                        params.setMute(true);
                        params.setVolume(0.0F);
                        params.setAdWidth(settings.screenWidth);
                        params.setAdHeight(settings.screenHeight);
                        params.setExtras(null);
                        more.adParams = params;
                        // Load and show events go to WallpaperAdListener and VideoAdShowListener,
                        // and both are given the activity.
                        more.setLoadListener(new WallpaperAdListener(activity, more));
                        more.setShowListener(new VideoAdShowListener(activity));
                        more.loadAd(activity);
                    }
                }
            }
        }
    }
}
