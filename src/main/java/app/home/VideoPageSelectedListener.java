/*
 * Stops the video on the page being left when the wallpaper pager changes page. Ad and plain-image
 * items have no video to stop. Otherwise the listener picks the first or second visible child by
 * direction, stops its video and fades its thumbnail back in.
 */
package app.home;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.velmerio.home.WallpaperDrawVideoActivity;
import com.minutekh.androidcts.R;

public class VideoPageSelectedListener implements PageListener {
    public final WallpaperDrawVideoActivity activity;

    public VideoPageSelectedListener(WallpaperDrawVideoActivity activity) {
        this.activity = activity;
    }

    @Override // app.home.PageListener
    public void onPageSelected(boolean isNext, int nextItemPosition) {
        Log.d("TestDrawVideoActivity", "释放位置:" + nextItemPosition + " 下一页:" + isNext);
        WallpaperDrawVideoActivity.DrawItem item = this.activity.drawItems.get(nextItemPosition);
        // The item at nextItemPosition decides whether there is any video to stop.
        if (item.hasAd() || item.hasNormalImage()) {
            return;
        }
        // Child 0 is used when moving to the next page and child 1 when moving back.
        View childAt = this.activity.recyclerView.getChildAt(isNext ? 0 : 1);
        if (childAt == null) {
            return;
        }
        VideoView videoView = childAt.findViewById(R.id.video_view);
        ImageView imageView = childAt.findViewById(R.id.video_thumb);
        if (videoView != null) {
            videoView.stopPlayback();
            // Restoring full opacity reverses the fade that HideCoverOnInfoListener applies, so
            // the thumbnail covers the stopped video.
            imageView.animate().alpha(1.0f).start();
        }
    }
}
