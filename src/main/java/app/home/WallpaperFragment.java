/*
 * Shows wallpapers in a GridView inside a ScrollView and splices native ad cells into the same
 * list as the user scrolls. onVisible runs at most once per 10 seconds; it starts WallpaperTask on
 * the work thread with a WallpaperListCallback and asks for the first ad at index 3. Scroll and
 * touch events restart a short timer, and once the scroll settles loadAdAt picks a deeper index
 * from scrollY and itemHeight. A loaded ad goes into adMores and a viewType 6 placeholder into
 * items, which the adapter draws from that map. Tapping a cell opens the video screen, and
 * returning from it loads an interstitial.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.OverScroller;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.ad.core.AdInitHelper;
import app.base.BaseLazyFragment;
import app.net.AppConfig;
import app.net.WallpaperTask;
import app.http.AdReporter;
import com.velmerio.home.WallpaperDrawVideoActivity;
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
import media.player.AppSettings;
import user.status.UserStatusUpdater;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class WallpaperFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Entry for one grid cell. A viewType of 6 marks an ad placeholder, which loadAdAt inserts
     * with empty strings and position 0. Any other value is drawn as a wallpaper using title and
     * imageUrl.
     */
    public class WallpaperItem {
        public String imageUrl;
        public int position;
        public int viewType;
        public String link;
        public String title;
        public WallpaperItem(String imageUrl, int position, int viewType, String link, String title) {
            this.position = position;
            this.imageUrl = imageUrl;
            this.viewType = viewType;
            this.link = link;
            this.title = title;
        }
    }

    /**
     * Offset added to every ad index; with 0, the first ad goes at index 3.
     */
    public static final int BASE_POSITION = 0;
    /**
     * The adapter's backing list, holding wallpaper entries and ad placeholders mixed in display
     * order.
     */
    public ArrayList<WallpaperItem> items = new ArrayList<>();
    /**
     * Loaded ads keyed by the index at which their placeholder was inserted. A new index must
     * exceed maxLoadedPosition + 2, so later inserts land after earlier ones and never shift their
     * keys.
     */
    public HashMap<Integer, AdMore> adMores = new HashMap<>();
    /**
     * Height of the first rendered cell that is at least 300 tall. While it is 0, the scroll timer
     * requests no ad.
     */
    public int itemHeight = 0;
    /**
     * Highest index at which an ad has loaded; loadAdAt only continues past this value plus 2.
     */
    public int maxLoadedPosition = 0;
    /**
     * Last vertical scroll offset. It is only updated through setOnScrollChangeListener, which is
     * registered on API 23 and above, so on older devices it stays 0.
     */
    public int scrollY = 0;
    public GridView gridView;
    public ScrollView scrollView;
    /**
     * True from a touch going down until it goes up or is cancelled; scroll changes don't restart
     * the timer meanwhile.
     */
    public boolean isTouching;
    public WallpaperAdapter adapter;
    /**
     * Debounce for scrolling: a 10 ms countdown whose ticks do nothing. Each restart pushes
     * onFinish back, so it fires about 10 ms after the last scroll change or after the finger
     * lifts.
     */
    public CountDownTimer scrollTimer = new CountDownTimer(10, 1) {
        @Override
        public void onTick(long l) {}
        @Override
        public void onFinish() {
            boolean isFinish = false;
            //获取私有属性mScroller
            if(scrollView != null) {
                // ScrollView keeps its fling in the private mScroller field, read here by
                // reflection. If the field is missing or unreadable, the error is printed,
                // isFinish stays false and no ad is requested.
                try {
                    Field field = scrollView.getClass().getDeclaredField("mScroller");
                    field.setAccessible(true);
                    Object mScroller = field.get(scrollView);
                    if(mScroller instanceof OverScroller) {
                        isFinish = ((OverScroller)mScroller).isFinished();//动画是否执行完
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // While the fling is still moving nothing happens here; the next scroll change
            // restarts the timer and checks again.
            if(isFinish) {
                if(itemHeight != 0) {
                    // Turns the scroll offset into an index: with itemHeight 400 and scrollY 1300,
                    // integer division gives 3, times 2 is 6, plus 3 gives index 9.
                    loadAdAt(BASE_POSITION + 3 + (scrollY/itemHeight * 2));
                }
                this.cancel();
            }
        }
    };
    @Override
    public void onVisible() {
        // The time check and update run under the fragment's lock, so two close calls cannot both
        // pass. Because lastRequestTime starts at 0, the first call always passes. A call 6 s
        // after the last accepted one is skipped; one 12 s after runs.
        boolean throttled = false;
        synchronized (this) {
            long now = System.currentTimeMillis();
            if(now - lastRequestTime < 10000)
                throttled = true;
            else
                lastRequestTime = now;
        }
        if(!throttled) {
            final String id = AdInitHelper.obtainDeviceToken();
            AdReporter.runOnWorkThread(new WallpaperTask(id, new WallpaperListCallback(this)));
            // With maxLoadedPosition still 0, index 3 is past 0 + 2 and loads; once an ad sits at
            // 3, this call returns at once.
            loadAdAt(BASE_POSITION + 3);
        }
    }

    @Override
    public void onInvisible() {}

    /**
     * Starts loading one native ad for a list index. It returns without work while another load is
     * pending, or when the index is not beyond maxLoadedPosition + 2; with maxLoadedPosition at 3,
     * only indices from 6 up proceed. isAdLoading stays set until the load fails or the ad is
     * shown.
     */
    public final void loadAdAt(final int position) {
        if(isAdLoading == true) {
            return;
        }
        if(position <= maxLoadedPosition + 2) {
            return;
        }
        isAdLoading = true;
        final AdMore ad = new AdMore(null);

        LocalAdParams params = new LocalAdParams();
        ad.unitId = "u_wallpaper_native";
        params.setAdScene("");
        // The loop ORs the listed flags into one mask: 4|8|16|32|64|128|512 gives 764.
        int[] supportAdType = {16, 8, 128, 4, 512, 64, 32};
        int adType = 0;
        if(supportAdType != null && supportAdType.length > 0) {
            for (int type : supportAdType) {
                adType = adType | type;
            }
        }
        params.setSupportAdType(adType);
        params.setMute(true);
        params.setVolume(0);
        // Width is half the screen width in dp minus 10, giving 170 on a 360 dp screen; height is
        // fixed at 350.
        params.setAdWidth(AppSettings.instance.screenWidthDp / 2 - 10);
        params.setAdHeight(350);
        params.setExtras(null);
        ad.adParams = params;
        ad.setLoadListener(new OnAdLoadListener() {//回调监听
            @Override
            public void onAdLoadFail(AdError error) {
                super.onAdLoadFail(error);
                // Clearing the flag on failure lets the next settled scroll try again.
                isAdLoading = false;
            }
            @Override
            public void onAdLoadSuccess(AdInfo info) {
                super.onAdLoadSuccess(info);
                // maxLoadedPosition rises only here, so a failed load never raises the threshold
                // for later indices.
                if(position > maxLoadedPosition) {
                    maxLoadedPosition = position;
                }
                adMores.put(position, ad);
                // Inserting shifts every later item up by one index. An ad past the end of the list
                // waits in adMores until the list arrives.
                if (position <= items.size())
                    items.add(position, new WallpaperItem("", 0, 6, "", ""));
                // The refresh makes getView draw the new placeholder from adMores.
                adapter.notifyDataSetChanged();
            }
        });
        ad.setShowListener(new OnAdShowListener() {//曝光监听
            @Override
            public void onAdShowSucceed(AdInfo info) {
                super.onAdShowSucceed(info);
                // isAdLoading is cleared only once the ad shows, so no second ad loads before the
                // current one is on screen.
                isAdLoading = false;
                // The default eCPM is the reported value. A parse failure keeps whatever was
                // parsed before it: "1.5" and "abc" give 1.5 and 0.
                float reportEcpm = 0, defaultEcpm = 0, preEcpm = 0;
                try {
                    if (!TextUtils.isEmpty(info.getDefaultEcpm())) {
                        defaultEcpm = Float.parseFloat(info.getDefaultEcpm());
                        reportEcpm = defaultEcpm;
                    }
                    if (!TextUtils.isEmpty(info.getPreEcpm())) {
                        preEcpm = Float.parseFloat(info.getPreEcpm());
                    }
                } catch (Exception e) {
                    preEcpm = 0;
                }
                final String id = AdInitHelper.obtainDeviceToken();
                AdReporter.reportAdShow(id, FriendSdk.Report.Type.WALL_PAPER, FriendSdk.Report.AdType.INFO, reportEcpm, preEcpm, info.getPlacementId(), info.getRequestId(), new UserStatusUpdater() {
                    @Override
                    public void onSuccess(Object data, UserStatus userStatus) {
                        super.onSuccess(data, userStatus);
                        ReportResponse response = (ReportResponse)data;
                        // The fragment may have detached while the report was in flight, so the
                        // toast is only posted to a live activity.
                        if(getActivity() != null)
                            getActivity().runOnUiThread(new AdGoldToastRunnable(WallpaperFragment.this, response));
                    }

                    @Override
                    public void onFail(int code, String message) {}
                });
            }

            @Override
            public void onAdClick(AdInfo info) {
                super.onAdClick(info);
            }

            @Override
            public void onAdDismiss(AdInfo info) {
                super.onAdDismiss(info);
            }
        });
        ad.loadAd(getActivity());
    }
    /**
     * Request 1001 is the code used when a grid cell opens the video screen. Whatever the result
     * code, an interstitial is then built and loaded; FragmentAdLoadListener shows it once loaded,
     * and WallpaperInsertAdListener reports it on dismissal.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1001) {
            AppSettings settings = AppSettings.instance;
            final AdMore ad = new AdMore(null);
            LocalAdParams params = new LocalAdParams();
            ad.unitId = "u_wallpaper_insert";
            params.setAdScene("");
            // Mask 4|512|64 is 580. The size is the screen width minus 20 dp, with height 1.2
            // times that, so 340 by 408 on a 360 dp screen.
            int[] supportAdType = {4, 512, 64};
            int adType = 0;
            if(supportAdType != null && supportAdType.length > 0) {
                for (int type : supportAdType) {
                    adType = adType | type;
                }
            }
            params.setSupportAdType(adType);
            params.setAdWidth(settings.screenWidthDp - 20);
            params.setAdHeight((int)((settings.screenWidthDp - 20) * 1.2));
            params.setExtras(null);
            ad.adParams = params;
            ad.setLoadListener(new FragmentAdLoadListener(this, ad));
            ad.setShowListener(new WallpaperInsertAdListener(WallpaperFragment.this));
            ad.loadAd(getActivity());
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.wallpaper_fragment;
    }

    /**
     * The adapter is created here, so the ad load callbacks that refresh it depend on this having
     * run.
     */
    @Override
    public void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        gridView = view.findViewById(R.id.gview);
        scrollView = view.findViewById(R.id.scroll_view);
        adapter = new WallpaperAdapter(getActivity());
        gridView.setAdapter(adapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    WallpaperFragment.this.scrollY = scrollY;
                }
            });
        }
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // A fling after the finger lifts keeps restarting the timer, so the timer only
                // finishes once the view stops; during a drag the touch listener controls it
                // instead.
                if(!isTouching) {
                    scrollTimer.cancel();
                    scrollTimer.start();
                }
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move stop the timer; up and cancel start it, so an ad check follows
                // each gesture.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按住事件发生后执行代码的区域
                        isTouching = true;
                        scrollTimer.cancel();
                        break;
                    case MotionEvent.ACTION_MOVE:// 移动事件发生后执行代码的区域
                        isTouching = true;
                        scrollTimer.cancel();
                        break;
                    case MotionEvent.ACTION_UP:// 松开事件发生后执行代码的区域
                        isTouching = false;
                        scrollTimer.start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isTouching = false;
                        scrollTimer.start();
                        break;
                }
                // The ScrollView's own handler runs here so scrolling still works. If it returns
                // true, Android does not call onTouchEvent a second time.
                return scrollView.onTouchEvent(event);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Ad cells before the tapped index are counted and subtracted to give the
                // wallpaper's index without ads: with ads at 3 and 9, a tap at 10 gives 8.
                int adCells = 0;
                for(int idx = 0; idx < position; idx++) {
                    if(items.get(idx).viewType == 6)
                        adCells++;
                }
                final Intent intent = new Intent();
                intent.setClass(AppConfig.appContext, WallpaperDrawVideoActivity.class);
                if(position >= adCells) {
                    intent.putExtra("position", position - adCells);
                }
                // Code 1001 ties the return to onActivityResult.
                startActivityForResult(intent, 1001);
            }
        });
        // Child views of cells are kept from taking focus, leaving taps to the grid's item click
        // listener.
        gridView.setDescendantFocusability(GridView.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Inner adapter, so it reads the fragment's items and adMores directly.
     */
    public class WallpaperAdapter extends BaseAdapter {
        public WallpaperAdapter(Context c) {

        }
        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int i) {
            return null;
        }
        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Ad cells and wallpaper cells are recycled apart, so neither keeps the other's content.
            return items.get(position).viewType == 6 ? 1 : 0;
        }

        /**
         * Matches the two values, 0 and 1, returned by getItemViewType.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Both cell types inflate the same item layout. An ad cell fetches its AdMore by adapter
         * index and shows it in ad_container with a self-rendered layout whose listed views all
         * take clicks. A wallpaper cell sets the title and loads imageUrl.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if(view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item, null);
            }
            if(items.get(i).viewType == 6) {
                final AdMore ad = adMores.get(i);
                FragmentActivity activity = getActivity();
                NativeAdRender ngr = new NativeAdRender();
                ngr.setLayoutId(R.layout.wp_ad_layout);
                ngr.setTitleId(R.id.ad_title);
                ngr.setDescriptionTextId(R.id.ad_subtitle);
                ngr.setCallToActionId(R.id.ad_button);
                ngr.setIconImageId(R.id.ad_icon);
                ngr.setMainImageId(R.id.ad_image);
                ngr.setMediaViewId(R.id.ad_video_wrapper);
                ngr.setLogoLayoutId(R.id.logo_layout);
                ngr.addClickViewId(R.id.ad_title,R.id.ad_subtitle,R.id.ad_button,R.id.ad_icon,R.id.ad_image,R.id.ad_video_wrapper, R.id.logo_layout);
                AdRender gr = new AdRender();
                FrameLayout vg = view.findViewById(R.id.ad_container);
                vg.setBackgroundColor(getResources().getColor(R.color.white));
                gr.setAdContainer(vg);//容器
                gr.setNativeAdRender(ngr);//native（自渲染）
                ad.showAd(activity, gr);
            }
            else {
                TextView textView = view.findViewById(R.id.text);
                textView.setText(items.get(i).title);
                ImageView iv = view.findViewById(R.id.image);
                AdReporter.loadImage(getActivity(), iv, items.get(i).imageUrl);
            }
            // A freshly inflated view measures 0 and is skipped, so the height comes from a view
            // that was already laid out and is at least 300 tall.
            if(itemHeight == 0 && view.getMeasuredHeight() >= 300) {
                itemHeight = view.getMeasuredHeight();
            }
            return view;
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {}

    /**
     * Allows only one native ad load at a time: set in loadAdAt, cleared on load failure or once
     * the ad shows.
     */
    public boolean isAdLoading = false;
    /**
     * Refreshes the grid when a message with what 1001 arrives; other messages do nothing.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1001) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Time in ms of the last accepted onVisible request, read and written under the fragment's
     * lock.
     */
    public long lastRequestTime = 0;
}
